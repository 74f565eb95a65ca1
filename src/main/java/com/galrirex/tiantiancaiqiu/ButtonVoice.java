/*
 * Plays the button click sound through a shared instance. Each startVoice call releases the
 * previous SoundPool, creates a new one, loads the raw button sound and plays it from the
 * load-complete callback. Every click therefore reloads the sound before it is heard.
 */
package com.galrirex.tiantiancaiqiu;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class ButtonVoice {
	
	/**
	 * Created on the first getInstance call and shared after that.
	 */
	private static ButtonVoice buttonVoice = null ;
	
	public static ButtonVoice getInstance(){
		if (buttonVoice == null){
			buttonVoice = new ButtonVoice();
		}
		return buttonVoice ;
	}
	
	private SoundPool sp;

	public void startVoice(Context context){
        if (sp != null) {
            sp.release();
        }
        // 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
        sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        // 声音加载是异步的，加载完成后再播放
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Status 0 means the sample loaded; on any other status nothing plays.
                if (status == 0) {
                    // 参数依次为：音乐id、左侧音量、右侧音量、优先级、循环次数、速率
                    soundPool.play(sampleId, 1, 1, 0, 0, 1);
                }
            }
        });
        // 第一个参数Context,第二个参数资源Id，第三个参数优先级
        sp.load(context, R.raw.button, 1);

	}
 
}
