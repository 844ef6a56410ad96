/*
 * Shows a plain list of course names, one text view per row, from a Vector the caller supplies.
 * Row views are recycled through a ViewHolder stored in each view's tag, and item IDs are simply
 * row positions.
 */
package com.zenronor.answers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenronor.answers.R;
import com.zenronor.answers.model.Menuplannerlist;

import java.util.Vector;

public class MenuplanerListAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater mInflater;
    private ViewHolder holder;
    private Vector<Menuplannerlist> allCourses = new Vector<Menuplannerlist>();

    public MenuplanerListAdapter(Context context, Vector<Menuplannerlist> allCourses) {
        this.context = context;
        this.allCourses = allCourses;
        this.mInflater = LayoutInflater.from(this.context);
    }


    @Override
    public int getCount() {
        return allCourses.size();
    }

    @Override
    public Object getItem(int position) {
        return allCourses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.row_maneuplannerlist, null);
            holder.describtion = convertView.findViewById(R.id.tv_describtion);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Appending "" makes a null course name show as the text "null" instead of leaving the row
        // blank.
        final Menuplannerlist course = allCourses.get(position);

        holder.describtion.setText(course.getCourseName() + "");

        return convertView;
    }

    public class ViewHolder {
        TextView describtion;
    }
}
