/*
 * On a list tap, reads the KeyValue at that position from the shared Laboratory.items and shows
 * the progress dialog. It then requests that laboratory's details by its numeric index, converted
 * to a string; the reply arrives on the Laboratory handler.
 */
package com.belrebex.hospital.zhe2.laboratory;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.zhe2.dao.KeyValue;
import com.belrebex.hospital.zhe2.dao.ServiceApi;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final Laboratory laboratory;

    ItemClickListener(Laboratory parent) {
        laboratory = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int elementId = ((KeyValue) (Laboratory.items.get(position))).getIndex();
        String laboratoryId = elementId + "";
        laboratory.progressDialog.setMessage("请稍等。。。");
        laboratory.progressDialog.show();
        ServiceApi.getLaboratoryDetail(laboratoryId, laboratory.handler);
    }
}
