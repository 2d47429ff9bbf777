/*
 * The entry activity runs the inherited start-up in super.onCreate first, then makes a new
 * UnityPlayer the whole content view.
 */
package com.unity3d.player;

import android.os.Bundle;

/**
 * 启动页：清单中的入口 Activity，创建 Unity 播放器并交给 AdsActivity_XiaoMi 完成各项初始化。
 */
public class UnityPlayerActivity extends AdsActivity_XiaoMi
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(new UnityPlayer(this));
    }
}
