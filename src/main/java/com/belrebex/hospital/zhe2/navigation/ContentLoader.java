package com.belrebex.hospital.zhe2.navigation;

import android.os.Looper;
import android.os.Message;

import com.belrebex.hospital.zhe2.dao.AssetDatabase;
import com.belrebex.hospital.zhe2.dao.MedicalDao;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.io.InputStream;

import net.StreamUtil;

/**
 * Background job that opens the location database, reads the raw content text and passes it to the
 * handler.
 */
class ContentLoader implements Runnable {
	final Navigation navigation;

	ContentLoader(Navigation navigation1) {
		navigation = navigation1;
	}

	public void run() {
		// The looper is prepared and quit before loop() runs last, so this thread ends once its work
		// is done.
		Looper.prepare();
		Navigation.mapData = new MedicalDao(AssetDatabase
				.openDatabase("pockethospital.db", navigation));
		// 读取内容资源，读完后交给handler显示
		InputStream inputStream = navigation.getResources().openRawResource(
				R.raw.content);
		navigation.searchText = StreamUtil.readString(inputStream);
		Message msg = Message.obtain();
		msg.obj = navigation.searchText;
		navigation.handler.sendMessage(msg);
		Looper.myLooper().quit();
		Looper.loop();
	}
}
