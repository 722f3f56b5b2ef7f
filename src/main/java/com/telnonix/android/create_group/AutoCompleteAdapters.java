/*
 * Supplies contact suggestions to an auto-complete text field. The constructor copies the given
 * contacts into two lists: a full list that every filter pass searches, and a visible list that
 * the count, item and view methods read. When the field's text changes, MyFilter matches each
 * contact's local name, name or phone number against the lowercased text on the Filter's worker
 * thread. It then publishes the matches on the UI thread by refilling the visible list and
 * notifying observers. Each row shows only the contact's local name in the platform's single-line
 * list item layout.
 */
package com.telnonix.android.create_group;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.telnonix.android.base.BaseActivity;
import com.telnonix.android.data.model.TmpUser;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapters extends BaseAdapter implements Filterable {

    /**
     * Created once in the constructor and returned by every getFilter call, so the field always
     * drives the same filter.
     */
    private final Filter mFilter;
    Activity context;
    /**
     * The visible suggestions, which are refilled after each filter pass; positions passed to
     * getItem and getView index into this list.
     */
    ArrayList<TmpUser> data;
    /**
     * The complete contact list as given to the constructor, kept intact so each new constraint is
     * matched against every contact, not just the previous matches.
     */
    List<TmpUser> defaultData;
    static final int Layout = android.R.layout.simple_list_item_1;

    public AutoCompleteAdapters(BaseActivity context, List<TmpUser> data) {
        this.context = context;
        this.defaultData = new ArrayList<>();
        this.data = new ArrayList<>();
        // Both lists are new ArrayLists, so clearing data in publishResults empties neither
        // defaultData nor the caller's list.
        this.data.addAll(data);
        defaultData.addAll(data);
        mFilter = new MyFilter();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TmpUser getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        TmpUser user = data.get(position);
        LayoutInflater inflater;
        // A recycled row is reused as is; a new one is inflated only when none is supplied.
        if (view == null) {
            inflater = context.getLayoutInflater();
             view = inflater.inflate(Layout, null);
        }
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        text.setText(user.local_name);
        return view;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        TmpUser user = data.get(position);
        LayoutInflater inflater;
        if (view == null) {
            inflater = context.getLayoutInflater();
            view = inflater.inflate(Layout, null);
        }
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        text.setText(user.local_name);
        return view;
    }

    public Filter getFilter() {
        return mFilter;
    }

    public class MyFilter extends Filter {
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<TmpUser> FilteredArrayNames = new ArrayList<>();
            // Only the constraint and the two names are lowercased, and the phone number is
            // compared as stored. For example, typing "An" matches local name "Anna" or name
            // "Dan", while "55" matches a number containing "55".
            constraint = constraint.toString().toLowerCase();
            for (int i = 0; i < defaultData.size(); i++) {
                String localName = defaultData.get(i).local_name;
                String liveName = defaultData.get(i).name;
                String number = defaultData.get(i).phone_number;
                if ((localName.toLowerCase().contains(constraint.toString()))
                        || liveName.toLowerCase().contains(constraint.toString())
                        || number.contains(constraint.toString())){
                    FilteredArrayNames.add(defaultData.get(i));
                }
            }

            results.count = FilteredArrayNames.size();
            results.values = FilteredArrayNames;
            Log.e("VALUES", results.values.toString());
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing before adding means a filter result with no values leaves no suggestions
            // rather than the previous ones.
            data.clear();
            if (results.values != null) {
                data.addAll((ArrayList<TmpUser>) results.values);
            }
            notifyDataSetChanged();
        }
    }


}
