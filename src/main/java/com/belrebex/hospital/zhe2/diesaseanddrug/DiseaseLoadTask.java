package com.belrebex.hospital.zhe2.diesaseanddrug;

import android.os.Looper;
import android.os.Message;

import com.belrebex.hospital.zhe2.dao.AssetDatabase;
import com.belrebex.hospital.zhe2.dao.MedicalDao;

/**
 * 加载疾病的方法
 */
class DiseaseLoadTask implements Runnable {
    final DiagnosisToolBox toolBox;
    DiseaseLoadTask(DiagnosisToolBox toolBox)
    {
        this.toolBox = toolBox;
    }
    
    @Override
    public void run() {

        Looper.prepare();
        // Opens the database again each time and replaces the shared static dao. The looper is quit
        // before Looper.loop below, so this thread ends once the list is sent.
        DiagnosisToolBox.dao = new MedicalDao(AssetDatabase.openDatabase("pockethospital.db",
                toolBox));
        DiagnosisToolBox.diseaseList = DiagnosisToolBox.dao.getDiseases(); // 得到疾病数据库的列表
        // 发送一个消息通知主进程
        Message msg = Message.obtain();
        msg.what = 1;
        // DiagnosisMessageHandler reads diseaseList directly from the static field after what ==
        // 1.
        msg.obj = DiagnosisToolBox.diseaseList;
        toolBox.handler.sendMessage(msg);
        Looper.myLooper().quit();
        Looper.loop();
        
    }

}
