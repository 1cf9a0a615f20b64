package com.belrebex.hospital.zhe2.diesaseanddrug;

import android.os.Looper;
import android.os.Message;

import com.belrebex.hospital.zhe2.dao.AssetDatabase;
import com.belrebex.hospital.zhe2.dao.MedicalDao;

/**
 * 将要显示的药物加载进List
 */
class DrugLoadTask implements Runnable {
    final DiagnosisToolBox toolBox;
    DrugLoadTask(DiagnosisToolBox toolBox)
    {
        this.toolBox = toolBox;
    }
    
    @Override
    public void run() {

        Looper.prepare();
        // Runs on a worker thread. Looper.prepare is called first so the thread has a looper, and
        // it is quit before Looper.loop at the end, so the thread ends after the list has loaded.
        DiagnosisToolBox.dao = new MedicalDao(AssetDatabase.openDatabase("pockethospital.db",
                toolBox));
        DiagnosisToolBox.drugList = DiagnosisToolBox.dao.getDrugs(); // 得到药物数据库的列表
        // 发送一个消息通知主进程
        Message msg = Message.obtain();
        msg.what = 2;
        // The handler reads drugList directly, so this obj is never used by
        // DiagnosisMessageHandler.
        msg.obj = DiagnosisToolBox.diseaseList;
        toolBox.handler.sendMessage(msg);
        Looper.myLooper().quit();
        Looper.loop();
    }

}
