/*
 * Lists the meals planned for a day. Each row shows the recipe title, the course name and a meal
 * label derived from the course tag. Tapping a row's delete area stores that meal in
 * MyAppplication.deleteMymenucalender, then sends a message with what set to 0 to the Handler
 * passed in by the owner, which reads the stored meal and acts on it. Tapping the details area
 * opens DetailsActivity for that recipe. The context must be an Activity, because the details
 * click casts it to one to set the slide transition.
 */
package com.zenronor.answers.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenronor.answers.DetailsActivity;
import com.zenronor.answers.R;
import com.zenronor.answers.application.MyAppplication;
import com.zenronor.answers.customview.SwipeListLayout;
import com.zenronor.answers.model.Mymenucalender;

import java.util.Vector;

public class MenuListAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater mInflater;
    private MenuListAdapter.ViewHolder holder;
    /**
     * Holds the caller's Vector by reference, so removeAll and addItem change the caller's list as
     * well.
     */
    private Vector<Mymenucalender> plannedMeals = new Vector<Mymenucalender>();
    Handler mHandler;

    public MenuListAdapter(Context context, Handler mHandler, Vector<Mymenucalender> plannedMeals) {
        this.context = context;
        this.plannedMeals = plannedMeals;
        this.mInflater = LayoutInflater.from(this.context);
        this.mHandler = mHandler;
    }

    public void removeAll() {
        plannedMeals.removeAllElements();
        notifyDataSetChanged();
    }

    public void addItem(final Mymenucalender meal) {
        plannedMeals.add(meal);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return plannedMeals.size();
    }

    @Override
    public Object getItem(int position) {
        return plannedMeals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new MenuListAdapter.ViewHolder();
            convertView = mInflater.inflate(R.layout.row_journallist, null);
            holder.sll_main = convertView.findViewById(R.id.sll_main);
            holder.commecnt_details = convertView.findViewById(R.id.commecnt_details);
            holder.tv_delete = convertView.findViewById(R.id.tv_delete);
            holder.layout_details = convertView.findViewById(R.id.layout_details);
            holder.journal_title = convertView.findViewById(R.id.journal_title);
            holder.type = convertView.findViewById(R.id.type);
            convertView.setTag(holder);
        } else {
            holder = (MenuListAdapter.ViewHolder) convertView.getTag();
        }
        final Mymenucalender bindingObject = plannedMeals.elementAt(position);
        // The position is carried as a string tag and parsed in onClick, so each click resolves to
        // the row this view currently shows.
        holder.tv_delete.setTag(position + "");
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int rowPosition = Integer.parseInt(v.getTag().toString());
                final Mymenucalender bindingObject = plannedMeals.elementAt(rowPosition);
                // The meal is stored in the shared field before the message is sent, because the
                // handler gets only the message and must read the meal from there.
                MyAppplication.deleteMymenucalender = bindingObject;
                Message message = new Message();
                // what set to 0 is the code the owner's Handler receives for this delete tap.
                message.what = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("position", 22);
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        });
        holder.layout_details.setTag(position + "");
        holder.layout_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int rowPosition = Integer.parseInt(v.getTag().toString());
                final Mymenucalender bindingObject = plannedMeals.elementAt(rowPosition);

                // The recipe ID is passed under the extra key "recipeid". After the activity
                // starts, the transition slides the new screen in from the right.
                Intent intent = new Intent(context, DetailsActivity.class);
                intent.putExtra("recipeid", bindingObject.getRecID());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

            }
        });


        holder.journal_title.setText(bindingObject.getRecTitle());
        holder.commecnt_details.setText(bindingObject.getCourseName());

        // Course tags "1" to "4" map to BREAKFAST, LUNCH, DINNER and SNACK, and any other tag also
        // shows SNACK. The tag must be non-null, since equals is called on it.
        if (bindingObject.getCourseTag().equals("1")) {
            holder.type.setText("BREAKFAST");
        } else if (bindingObject.getCourseTag().equals("2")) {
            holder.type.setText("LUNCH");
        } else if (bindingObject.getCourseTag().equals("3")) {
            holder.type.setText("DINNER");
        } else if (bindingObject.getCourseTag().equals("4")) {
            holder.type.setText("SNACK");
        } else {
            holder.type.setText("SNACK");
        }


        return convertView;
    }

    public class ViewHolder {
        TextView journal_title;
        TextView commecnt_details;
        TextView type;
        LinearLayout tv_delete;
        LinearLayout layout_details;
        SwipeListLayout sll_main;
    }
}
