/*
 * Binds three parallel lists, store links, image URLs and titles, matched by index, to cards in a
 * RecyclerView. Each card shows a title, a logo loaded by Glide, and a background and tag tinted
 * by position. The item count comes from linkUrls, so titles and imageUrls must be at least that
 * long. Tapping a card opens its link with an ACTION_VIEW intent, or shows a toast if no activity
 * can handle it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import telnoro.knocklockscreen.R;

/**
 * Provides a binding from an app-specific data set to views that are displayed
 * within a {@link RecyclerView}.
 */
public class AppStoreAdapter extends RecyclerView.Adapter<AppStoreAdapter.AppStoreViewHolder> {

    private static LayoutInflater inflater;
    private Context context;
    /**
     * Index i in linkUrls, titles and imageUrls describes the same app; the constructor replaces
     * these empty lists with references to the caller's lists.
     */
    public ArrayList<String> linkUrls = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();
    ArrayList<String> imageUrls = new ArrayList<>();

    SparseBooleanArray selectedItems;


    public AppStoreAdapter(Context context, ArrayList<String> linksUrl, ArrayList<String> imageUrlLocal,ArrayList<String> title) {
        this.context = context;
        this.linkUrls = linksUrl;
        this.titles = title;
        this.imageUrls = imageUrlLocal;
        selectedItems = new SparseBooleanArray(linkUrls.size());
    }

    @Override
    public AppStoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_appstore_splash, parent, false);
        AppStoreViewHolder vh = new AppStoreViewHolder(v);
        return vh;
    }

    /**
     * Drawable.setTint needs API 21. The annotation tells lint so, but it adds no runtime check
     * for older devices.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(final AppStoreViewHolder holder, final int position) {
        holder.nameView.setText(titles.get(position));

        // Marking the title as selected is what lets a TextView run a marquee, if the layout gives
        // it marquee ellipsizing.
        holder.nameView.setSelected(true);

        // Fresh drawables are fetched and mutated on every bind so that tinting one row does not
        // recolour the others sharing the resource.
        Drawable content=context.getResources().getDrawable(R.drawable.ad_splashbg1).mutate();
        Drawable tag_content=context.getResources().getDrawable(R.drawable.ad_tag).mutate();

        // Glide loads the logo asynchronously into the recycled ImageView, replacing any earlier
        // request on that view.
        Glide.with(context).load(imageUrls.get(position)).into(holder.logoView);

        View itemView=holder.itemView;
        LinearLayout contentLayout=holder.contentLayout;
        ImageView tagView=holder.tagView;

        // Card and tag colours cycle with the position
        if(position%5==1)
        {

            contentLayout=holder.contentLayout;
            tagView=holder.tagView;

            // The colour comes from position%5: position 1 gets color11, 7 gets color22, 13 gets
            // color33, 4 gets color44, and 5 or 10 get color55. Only position 0 reaches the final
            // else and gets colorPrimary, because the fifth branch requires position > 0.
            content.setTint( context.getResources().getColor(R.color.color11));
            tag_content.setTint(context.getResources().getColor(R.color.color11));

        }
        else if(position%5==2)
        {
            contentLayout=holder.contentLayout;
            tagView=holder.tagView;

            content.setTint(context.getResources().getColor(R.color.color22));
            tag_content.setTint(context.getResources().getColor(R.color.color22));

        }
        else if(position%5==3)
        {
            contentLayout=holder.contentLayout;
            tagView=holder.tagView;

            content.setTint(context.getResources().getColor(R.color.color33));
            tag_content.setTint(context.getResources().getColor(R.color.color33));
        }
        else if(position%5==4)
        {
            contentLayout=holder.contentLayout;
            tagView=holder.tagView;

            content.setTint(context.getResources().getColor(R.color.color44));
            tag_content.setTint(context.getResources().getColor(R.color.color44));
        }
        else if(position>0&&position%5==0)
        {
            contentLayout=holder.contentLayout;
            tagView=holder.tagView;

            content.setTint(context.getResources().getColor(R.color.color55));
            tag_content.setTint(context.getResources().getColor(R.color.color55));
        }

        else
        {
            contentLayout=holder.contentLayout;
            tagView=holder.tagView;

            content.setTint(context.getResources().getColor(R.color.colorPrimary));
            tag_content.setTint(context.getResources().getColor(R.color.colorPrimary));
        }


        // Both tinted drawables are applied after the branch, so every bind resets the backgrounds
        // a recycled row carried from its earlier position.
        contentLayout.setBackground(content);
        tagView.setBackground(tag_content);




        // Open the app's store link when the item is tapped
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time. Since each bind installs a new listener,
                // a tap uses the link from the holder's most recent bind.
                String url = linkUrls.get(position);
                Uri uri = Uri.parse(url);
                Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(mIntent);
                } catch (ActivityNotFoundException anfe) {
                    // Reached when no installed activity handles ACTION_VIEW for the link's URI;
                    // the tap then only shows this toast.
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Requests a garbage collection on every bind; the runtime may ignore the request.
        System.gc();
    }

    @Override
    public int getItemCount() {
        return linkUrls.size();
    }


    /**
     * Caches the card's four child views so binding does no view lookups.
     */
    public class AppStoreViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public TextView nameView;

        /**
         * Set from the holder's getItemViewType() when the holder is built, not from the viewType passed to
         * onCreateViewHolder.
         */
        public int viewType=getItemViewType();
        LinearLayout contentLayout;
        ImageView tagView;

        public AppStoreViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.imgLogo);
            nameView = (TextView) itemView.findViewById(R.id.txtname);
            contentLayout=(LinearLayout)itemView.findViewById(R.id.llbg);
            tagView=(ImageView)itemView.findViewById(R.id.ad_tag);

        }

    }
}
