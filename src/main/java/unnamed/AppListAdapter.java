/*
 * Backs a list of launchable apps with a checkbox per row showing whether that app's package is in
 * the locked set held by AppLockData. The full list stays in allApps while rows come from
 * filteredApps, which the filter swaps out before refreshing. notifyDataSetChanged always reloads
 * the locked packages before redrawing, so toggleLock and filtering both show current lock state.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import telnoro.knocklockscreen.R;
import telnoro.knocklockscreen.b_pack.AppLockData;

/**
 * Lists apps with their lock state and filters them by label prefix.
 */
public class AppListAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private List<ResolveInfo> allApps;
    private List<ResolveInfo> filteredApps;
    /**
     * A snapshot of locked package names that is reloaded only in the constructor and in
     * notifyDataSetChanged, so locks changed elsewhere appear only after a refresh.
     */
    private List<String> lockedPackages;

    static class AppViewHolder {
        ImageView icon;
        TextView label;
        CheckBox lockCheck;

    }

    public AppListAdapter(Context context, List<ResolveInfo> allApps) {
        this.context = context;
        this.allApps = allApps;
        lockedPackages = AppLockData.getInstance(context).getLockedApps();

        // Starts unfiltered and points at the same list object as allApps until the first filter
        // result replaces it.
        filteredApps = allApps;
    }

    @Override
    public int getCount() {
        return filteredApps.size();
    }

    @Override
    public void notifyDataSetChanged() {
        lockedPackages = AppLockData.getInstance(context).getLockedApps();
        super.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return filteredApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current filtered list, so an app's id changes whenever the
        // filter changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // A row is inflated and its child views cached in a holder only when there is no recycled
        // view; otherwise the holder stored in the tag is reused and all its fields are
        // overwritten below.
        if (convertView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.app_list_layout, null);
            AppViewHolder viewHolder = new AppViewHolder();
            viewHolder.icon = (ImageView) rowView.findViewById(R.id.app_icon);
            viewHolder.label = (TextView) rowView.findViewById(R.id.app_name);
            viewHolder.label.setClickable(false);
            viewHolder.lockCheck = (CheckBox) rowView.findViewById(R.id.lock_enable);
            rowView.setTag(viewHolder);
        }

        ResolveInfo resolveInfo = (ResolveInfo) getItem(position);
        AppViewHolder holder = (AppViewHolder) rowView.getTag();
        holder.icon.setImageDrawable(resolveInfo.loadIcon(context.getPackageManager()));
        holder.label.setText(resolveInfo.loadLabel(context.getPackageManager()));
        // Both branches set the checkbox because a recycled row may still show the previous app's
        // state.
        if (lockedPackages.contains(resolveInfo.activityInfo.applicationInfo.packageName)) {
            holder.lockCheck.setChecked(true);
        } else {
            holder.lockCheck.setChecked(false);
        }

        return rowView;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredApps = (List) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Case-insensitive prefix match on each label: with constraint "ca", "Camera" is
                // kept but "Pocket Calc" is not, and an empty constraint keeps every app. The
                // result is built locally here and only assigned to the field in publishResults.
                List<ResolveInfo> filteredApps = new ArrayList<>();
                for (ResolveInfo resInfo : allApps) {
                    String appLabel = resInfo.loadLabel(context.getPackageManager()).toString().toLowerCase();
                    if (appLabel.startsWith(constraint.toString().toLowerCase())) {
                        filteredApps.add(resInfo);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredApps;
                return filterResults;
            }
        };

        return filter;
    }

    public void toggleLock(ResolveInfo resolveInfo) {
        String packageName = resolveInfo.activityInfo.applicationInfo.packageName;
        // Decides from the cached lockedPackages; the refresh below reloads that cache so the next
        // toggle sees this change.
        if (lockedPackages.contains(packageName)) {
            AppLockData.getInstance(context).removeLockedApp(packageName);
        } else {
            AppLockData.getInstance(context).addLockedApp(packageName);
        }
        notifyDataSetChanged();
    }
}
