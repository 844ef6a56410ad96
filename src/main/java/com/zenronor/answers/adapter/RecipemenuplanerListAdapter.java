/*
 * Shows recipe titles in a single-text row layout, reusing the course list's row layout. The list
 * is the caller's ArrayList, held by reference. getRecipesListMenuplanner returns the typed item
 * at an index and throws for an index outside the list, as getItem does.
 */
package com.zenronor.answers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenronor.answers.R;
import com.zenronor.answers.model.RecipesListMenuplanner;

import java.util.ArrayList;

public class RecipemenuplanerListAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater mInflater;
    private ViewHolder holder;
    private ArrayList<RecipesListMenuplanner> allRecipes = new ArrayList<>();

    public RecipemenuplanerListAdapter(Context context, ArrayList<RecipesListMenuplanner> allRecipes) {
        this.context = context;
        this.allRecipes = allRecipes;
        this.mInflater = LayoutInflater.from(this.context);
    }

    public RecipesListMenuplanner getRecipesListMenuplanner(int index) {

        return allRecipes.get(index);
    }


    @Override
    public int getCount() {
        return allRecipes.size();
    }

    @Override
    public Object getItem(int position) {
        return allRecipes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered. Otherwise the cached
        // ViewHolder in the tag spares another findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.row_maneuplannerlist, null);
            holder.describtion = convertView.findViewById(R.id.tv_describtion);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RecipesListMenuplanner recipe = allRecipes.get(position);

        // Appending "" turns a null title into the text "null" rather than an empty row.
        holder.describtion.setText(recipe.getRecTitle() + "");

        return convertView;
    }

    public class ViewHolder {
        TextView describtion;
    }
}
