package com.talvetor.palmHospital.patientconsult;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {
	//录音对象
	private MediaRecorder recorder = null;
	private double volume=0;

	/**
	 * 开始录音
	 */
	public void start(String name){
		// Without mounted external storage, start returns at once and no recorder is created.
		if(!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
			return;
		}
		// A start while a recorder exists is ignored; stop must run first.
		if(recorder == null){
			recorder = new MediaRecorder();
			//录音设备
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			//文件输出格式
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			//录音文件编码
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			//录音文件保存,路径需提前建好
			File dirPath=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/hq_100");
			if(!dirPath.exists()){
				dirPath.mkdir();
			}
			// The given name is appended to the hq_100 folder on external storage.
			recorder.setOutputFile(Environment.getExternalStorageDirectory()+"/hq_100/"+name);
			try{
				//准备、开始
				recorder.prepare();
				recorder.start();
				//声音振幅设置为0
				volume=0;
			}catch(IllegalStateException e){
				System.out.print(e.getMessage());
				// A recorder that did not start is released, so the next start makes a new one.
				recorder.release();
				recorder = null;
			}catch(IOException e){
				System.out.print(e.getMessage());
				recorder.release();
				recorder = null;
			}
		}
	}

	/**
	 * 停止录音
	 */
	public void stop(){
		if(recorder != null){
			try{
				recorder.stop();
			}catch(RuntimeException e){
				// stop throws when no audio came in since start; the recorder is released all the same.
			}
			recorder.release();
			// Clearing the field lets the next start create a new recorder.
			recorder =null;
		}
	}

	/**
	 * 取得声音大小
	 */
	public double getVolume(){
		if(recorder != null){
			// getMaxAmplitude gives the peak since the previous call, scaled by 2700. For example,
			// 5400 gives 2.0.
			return (recorder.getMaxAmplitude()/2700.0);
		}
		return 0;
	}


}
