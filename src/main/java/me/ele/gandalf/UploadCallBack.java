/*
 * Declares a completion callback for uploads, plus a shared default instance that ignores the
 * result.
 */
package me.ele.gandalf;

/**
 * @Description 上传回调
 */

public interface UploadCallBack {
    UploadCallBack DEFAULT_CALL_BACK = new UploadCallBack() {
        @Override
        public void onFinish(boolean isSuccess) {
        }
    };
    /**
     * 上传是否成功
     *
     * @param isSuccess 是否成功
     */
    void onFinish(boolean isSuccess);
}
