/*
 * Uploads a file to the storage endpoint through the AWS S3 client using temporary session
 * credentials, and returns the object's version id. A new client is built for every upload and
 * pointed at DogeHost's storage host, so the host and credentials in effect at call time are the
 * ones used.
 */
package me.ele.dogger.http;

import android.text.TextUtils;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;

import java.io.File;

/**
 * 上传文件到EFS服务
 */
public class DogeEfs {
    private static AmazonS3Client init(String accessId, String secretKey, String accessToken) {
        // Path-style access puts the bucket in the URL path rather than in the host name, which
        // endpoints without per-bucket DNS need.
        S3ClientOptions clientOptions = S3ClientOptions.builder().setPathStyleAccess(true).build();
        AWSCredentials credentials = new BasicSessionCredentials(accessId, secretKey, accessToken);
        ClientConfiguration clientConf = new ClientConfiguration();
        clientConf.setSignerOverride("AWSS3V4SignerType");//签名为V4版本
        clientConf.setProtocol(Protocol.HTTPS);
        AmazonS3Client s3Client = new AmazonS3Client(credentials, clientConf);
        // The custom endpoint replaces the default S3 region host.
        s3Client.setEndpoint(DogeHost.getEfsHost());
        s3Client.setS3ClientOptions(clientOptions);
        return s3Client;
    }

    /**
     * 上传日志包至EFS
     * @return 上传结果versionId
     */
    public static String uploadFile(String accessId, String secretKey, String accessToken, String bucket, String key, File file) throws Exception {
        try {
            AmazonS3Client s3Client = init(accessId, secretKey, accessToken);
            PutObjectResult result = s3Client.putObject(new PutObjectRequest(bucket, key, file));
            // An upload without a version id is treated as a failure, so the caller gets either a
            // non-empty id or an exception.
            if (result == null || TextUtils.isEmpty(result.getVersionId())) {
                throw new Exception("Efs response is Null");
            }
            return result.getVersionId();
        } catch (AmazonS3Exception s3e) {
            throw s3e;
        } catch (AmazonServiceException ase) {
            throw ase;
        } catch (AmazonClientException ace) {
            throw ace;
        } catch (Exception e) {
            throw e;
        }
    }
}
