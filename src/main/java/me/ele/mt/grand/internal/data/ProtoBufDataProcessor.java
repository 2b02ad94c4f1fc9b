/*
 * Encodes each submodule's name and current provider value into a protobuf gateway request,
 * stamped with a rolling sequence number and with app and device details read once. It also
 * decodes gateway responses and pushes each returned version to the submodule of the same name.
 * Decoding runs on the shared io executor, so onBytesReceive returns before any version is
 * applied.
 */
package me.ele.mt.grand.internal.data;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import me.ele.common.BaseValueProvider;
import me.ele.common.Debuger;
import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.mt.grand.Submodule;
import me.ele.mt.grand.internal.Util;
import me.ele.mt.grand.internal.model.Gateway;

public class ProtoBufDataProcessor implements DataProcessor {
    private static final AtomicInteger seq = new AtomicInteger(0);

    /**
     * Static, so this is built once at class load; later changes to the channel or version are not
     * reflected.
     */
    private static Gateway.App app = Gateway.App
            .newBuilder()
            .setAppId(Application.getPackageName())
            .setAppVersion(Application.getVersionName())
            .setAppBuildNo(String.valueOf(Application.getVersionCode()))
            .setChannel(Util.nullToEmpty(BaseValueProvider.channel()))
            .build();

    private static Gateway.DeviceInfo deviceInfo = Gateway.DeviceInfo
            .newBuilder()
            .setPlatform(Gateway.DeviceInfo.Platform.Android)
            .setBrand(Device.getBrand())
            .setModel(Device.getModel())
            .setDeviceId(Device.getAppUUID())
            .setKernalVersion(Device.getKernelVersion())
            .setOsVersion(Device.getOSVersion())
            .setResolution(Device.getResolution())
            .setRooted(Device.rooted())
            .build();

    /**
     * Lock-free counter: returns the current value and stores (current + 1) % 100000, retrying if
     * another thread moved it first. After 99999 is returned, the next call returns 0.
     */
    private static int nextSeq() {
        for (; ; ) {
            int current = seq.get();
            int next = (current + 1) % 100000;

            if (seq.compareAndSet(current, next)) {
                return current;
            }
        }
    }

    @Override
    public byte[] serialize(List<Submodule> submodules) {
        List<Gateway.BusinessReq> businessReqs = new ArrayList<>(submodules.size());

        for (Submodule submodule : submodules) {
            businessReqs.add(
                    Gateway.BusinessReq.newBuilder()
                            .setName(submodule.name())
                            .setComposedVersion(Util.nullToEmpty(submodule.provider().provideValue()))
                            .build());
        }

        // With no modules no request is built and no sequence number is used.
        if (businessReqs.isEmpty()) {
            return new byte[0];
        }

        Gateway.GatewayReq gatewayReq = Gateway.GatewayReq.newBuilder()
                .setProtocolVersion("1.0")
                .setSdkVersion("0.3.0")
                .setSeq(nextSeq())
                .setApp(app)
                .setDevice(deviceInfo)
                .addAllBusiness(businessReqs)
                .build();

        Debuger.debug("ProtoBufDataProcessor", gatewayReq.toString());

        return gatewayReq.toByteArray();
    }

    @Override
    public void onBytesReceive(final byte[] bytes, final Map<String, Submodule> submoduleMap) {
        BaseValueProvider.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Gateway.GatewayResp response = Gateway.GatewayResp.parseFrom(bytes);

                    Debuger.debug("ProtoBufDataProcessor", response.toString());

                    for (Gateway.BusinessResp resp : response.getBusinessList()) {
                        Submodule item;

                        // This is the same lock ModuleManager uses for the map. It covers only the
                        // lookup, so onVersion runs unlocked.
                        synchronized (submoduleMap) {
                            item = submoduleMap.get(resp.getName());
                        }

                        // Names missing from the map and empty versions are skipped.
                        if (item != null && !TextUtils.isEmpty(resp.getVersion())) {
                            item.provider().onVersion(resp.getVersion());
                        }
                    }
                } catch (InvalidProtocolBufferException | RuntimeException e) {
                    Debuger.debug("ProtoBufDataProcessor", "", e);
                }
            }
        });
    }
}
