// Stand-in for the Xiaomi mediation ad SDK's load error.
package com.xiaomi.ad.mediation;

public class MMAdError
{
    public int errorCode;
    public String errorMessage;
    public String externalErrorCode;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
        this.errorMessage = "广告加载失败";
        this.externalErrorCode = String.valueOf(errorCode);
    }
}
