/*
 * Drives an eight-tile home grid: getView picks a fixed icon for each position, and a tap on an
 * icon starts the matching screen. The tile's position is kept in a MainGridViewHolder set as the
 * tag of both the icon and the row, and onClick reads it back from the icon. Tiles 0, 1, 2 and 4
 * first check an integer LoginState from the private State preferences; when it is 0 the user gets
 * a toast and the MyCard screen instead. Tile 0 also checks a flag through PreferenceUtil to
 * choose between an information screen and the booking screen.
 */
package com.belrebex.hospital.zhe2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.appointment.Appointment;
import com.belrebex.hospital.zhe2.common.PreferenceUtil;
import com.belrebex.hospital.zhe2.experts.DepartmentDoctorActivity;
import com.belrebex.hospital.zhe2.general.MyCard;
import com.belrebex.hospital.zhe2.healthpedia.HealthPedia;
import com.belrebex.hospital.zhe2.medicalencylopedia.MedicalEncy;
import com.belrebex.hospital.zhe2.navigation.Navigation;
import com.belrebex.hospital.zhe2.pockethospital.R;
import com.belrebex.hospital.zhe2.pockethospital.RegistorKonwActivity;
import com.belrebex.hospital.zhe2.queuing.Queuing;
import com.belrebex.hospital.zhe2.sheet.Sheet;
import com.belrebex.hospital.zhe2.zhinfzheng.ZizhuTotalActivity;

public class MainGridAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    SharedPreferences sharedPreferences;

    public MainGridAdapter(Context c, SharedPreferences sp) {
        context = c;
        // Preferences are read from the State file of the given context in private mode.
        sharedPreferences = c.getSharedPreferences("State", Context.MODE_PRIVATE);
    }

    public int getCount() {
        // Fixed count; getView has a case for each position from 0 to 7, and no item data backs
        // the grid.
        return 8;
    }

    public Object getItem(int position) {
        // There are no data items; tiles are known by position alone.
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View v, ViewGroup parent) {
        MainGridViewHolder holder;
        if (v == null) {
            // The holder and click listener are set up only for newly inflated views; recycled
            // views keep both, and the adapter itself is the listener for every icon.
            holder = new MainGridViewHolder(this);
            v = LayoutInflater.from(context).inflate(R.layout.main_gridview_item, null);
            holder.icon = (ImageView) v.findViewById(R.id.main_gridview_item_line);
            holder.icon.setOnClickListener(this);
        } else {
            holder = (MainGridViewHolder) v.getTag();
        }
        switch (position) {
            case 0:
                // position is rewritten on every bind so a recycled icon reports the tile it now
                // shows, not the one it was first made for.
                holder.position = position;
                holder.icon.setImageResource(R.drawable.main_gridview_item_yuyueguahao);
                break;
            case 1:
                holder.position = position;
                holder.icon.setImageResource(R.drawable.main_gridview_item_wodeguahao);

                break;
            case 2:
                holder.position = position;
                holder.icon.setImageResource(R.drawable.main_gridview_item_qubaogaodan);
                break;
            case 3:
                holder.position = position;
                holder.icon.setImageResource(R.drawable.main_gridview_item_paiduijiaohao);
                break;
            case 4:
                holder.position = position;
                holder.icon.setImageResource(R.drawable.main_gridview_item_keshiyisheng);
                break;
            case 5:
                holder.position = position;
                holder.icon.setImageResource(R.drawable.main_grid_item_zhinengfenzhen);
                break;
            case 6:
                holder.position = position;
                holder.icon.setImageResource(R.drawable.main_grid_item_jiuzhendaohang);
                break;
            case 7:
                holder.position = position;
                holder.icon.setImageResource(R.drawable.main_gridview_item_yixuebaike);
                break;
        }
        // onClick reads the icon's tag, since the click comes from the icon; the recycling branch
        // reads the row's tag.
        holder.icon.setTag(holder);
        v.setTag(holder);
        return v;
    }

    /**
     * Shows a centered toast and opens MyCard; the context must be an Activity, or the cast for
     * the transition animation throws ClassCastException.
     */
    private void promptLogin() {
        Toast t = Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
        Intent it = new Intent();
        it.setClass(context, MyCard.class);
        context.startActivity(it);
        ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.push_up_in);
    }

    private void openAppointment() {
        // When the flag is false the information screen opens with showCheckBox set; otherwise the
        // appointment screen opens directly.
        if (!PreferenceUtil.isAppFlag(context)) {
            Intent intent = new Intent(context, RegistorKonwActivity.class);
            intent.putExtra("showCheckBox", true);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, Appointment.class);
            context.startActivity(intent);
        }
    }

    public void onClick(View v) {
        Intent it = new Intent();
        // A missing key gives 0, which counts as logged out.
        int loginState = sharedPreferences.getInt("LoginState", 0);
        int position = ((MainGridViewHolder) v.getTag()).position;
        switch (position) {
            case 0:
                // Any non-zero state takes the booking path here, while tiles 1, 2 and 4 act only
                // on exactly 1; a state of 2, for example, opens booking but does nothing on those
                // tiles.
                if (loginState == 0)
                    promptLogin();
                else {
                    openAppointment();
                }
                break;
            case 1:
                // Both checks read the same state, so at most one branch runs.
                if (loginState == 0)
                    promptLogin();
                if (loginState == 1) {
                    it.putExtra("isOld", false);
                    it.setClass(context, HealthPedia.class);
                    context.startActivity(it);
                }
                break;
            case 2:
                if (loginState == 0)
                    promptLogin();
                if (loginState == 1) {
                    it.putExtra("isOld", false);
                    it.setClass(context, Sheet.class);
                    context.startActivity(it);
                }
                break;
            case 3:
                // Tiles 3, 5, 6 and 7 open without a login check.
                it.setClass(context, Queuing.class);
                context.startActivity(it);
                break;
            case 4:
                // Does the same steps as promptLogin inline, using the intent it.
                if (loginState == 0) {
                    Toast t = Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                    it.setClass(context, MyCard.class);
                    context.startActivity(it);
                    ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.push_up_in);
                }
                if (loginState == 1) {
                    it.setClass(context, DepartmentDoctorActivity.class);
                    context.startActivity(it);
                }
                break;
            case 5:
                it.setClass(context, ZizhuTotalActivity.class);
                context.startActivity(it);
                break;
            case 6:
                it.setClass(context, Navigation.class);
                context.startActivity(it);
                break;
            case 7:
                // isOld is false here, as on tiles 1 and 2.
                it.putExtra("isOld", false);
                it.setClass(context, MedicalEncy.class);
                context.startActivity(it);
                break;
        }
    }
}
