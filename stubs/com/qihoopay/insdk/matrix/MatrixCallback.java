// Stand-in for the SDK's screen callback: resultCode 0 with the answer's data, or an error code with its message.
package com.qihoopay.insdk.matrix;

public interface MatrixCallback {
    void onFinished(int resultCode, String data);
}
