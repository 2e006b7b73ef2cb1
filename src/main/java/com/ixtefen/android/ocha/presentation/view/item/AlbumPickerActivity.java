/*
 * Lets the user pick a device image by album and returns its file path as the activity result.
 * initViews dereferences recyclerView and actionBar, so both must be set before it runs. It
 * creates the presenter, shows AlbumAdapter in a three-column grid, and asks AlbumPickerPresenter
 * to load albums, which arrive through showCategories. Tapping an album swaps a PhotoAdapter for
 * that album into the same RecyclerView, and tapping a photo calls finishWithImagePath. Both
 * adapters store the bound position in the item view's tag, and their click listeners read it back
 * to index albums or photos.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtefen.android.ocha.commonui.widget.GridSpacingDecoration;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ui.util.DimensionUtils;
import com.ixtefen.android.ui.util.UiDimensions;
import com.ochapos.manager.th.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumPickerActivity extends BaseActivity implements ItemCategoryView {

    private AlbumPickerPresenter albumPresenter;
    RecyclerView recyclerView;
    OcActionBar actionBar;

    /**
     * Used by the grid decoration and by both adapters' width math, so cell widths are computed
     * from the same gap the decoration applies.
     */
    private static final int gridSpacing = UiDimensions.SPACING;

    private class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {

        private int selectedPosition = -1;
        private ArrayList<Photo> photos;

        public PhotoAdapter(ArrayList<Photo> photos) {
            this.photos = photos;
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_photo, parent, false);
            // The screen width minus four spacings is split into three columns with integer
            // division; for example, a 1080 px screen with a spacing of 16 gives (1080 - 64) / 3 =
            // 338 px.
            int imageWidth = (parent.getContext().getResources().getDisplayMetrics().widthPixels - (gridSpacing * 4)) / 3;
            view.getLayoutParams().width = imageWidth;
            // The cell is 30 dp taller than its image, whose height is set on the next line to the
            // column width.
            view.getLayoutParams().height = imageWidth + DimensionUtils.dpToPx(30);
            view.findViewById(R.id.oc_image_photo).getLayoutParams().height = imageWidth;
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The position is read from the tag at click time because holders are
                    // recycled: the listener is attached once per created view and must index
                    // whichever item was bound last.
                    selectedPosition = (Integer) view.getTag();
                    finishWithImagePath(photos.get(selectedPosition).getPath());
                }
            });

            return new PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position) {
            String path = photos.get(position).getPath();
            String displayName = photos.get(position).getDisplayName();
            Glide.with(holder.itemView.getContext()).load(new File(path)).centerCrop().into(holder.photoImage);

            holder.photoName.setText(displayName);
            // Set again on every bind, so the tag matches the item this recycled view currently
            // shows.
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }

    private static class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView photoImage;
        View checkMark;
        TextView photoName;

        public PhotoViewHolder(View view) {
            super(view);
            photoImage = (ImageView) view.findViewById(R.id.oc_image_photo);
            checkMark = view.findViewById(R.id.oc_check_mark);
            photoName = (TextView) view.findViewById(R.id.oc_image_name);
        }
    }

    private class AlbumAdapter extends RecyclerView.Adapter<AlbumViewHolder> {

        private int selectedPosition = -1;

        @Override
        public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_album, parent, false);
            // Album cells use the same column width as photo cells; no fixed height is set here.
            int parentWidth = parent.getContext().getResources().getDisplayMetrics().widthPixels - (gridSpacing * 4);
            view.getLayoutParams().width = parentWidth / 3;
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    selectedPosition = (Integer) view.getTag();
                    // Shows that album's photos in place of the album list, in the same
                    // RecyclerView and layout manager; onNavigate later puts albumAdapter back.
                    recyclerView.setAdapter(new PhotoAdapter(albums.get(selectedPosition).getPhotos()));
                }
            });

            return new AlbumViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AlbumViewHolder holder, int position) {
            // Reads the activity's albums field, which is an empty list until showCategories
            // replaces it.
            holder.albumName.setText(albums.get(position).getName());
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return albums.size();
        }
    }

    private static class AlbumViewHolder extends RecyclerView.ViewHolder {

        TextView albumName;

        public AlbumViewHolder(View view) {
            super(view);
            albumName = (TextView) view.findViewById(R.id.album_name);
        }
    }

    public static class Photo {

        private int id;
        private String displayName;
        private String path;

        public Photo(int id, String displayName, String path) {
            this.id = id;
            this.displayName = displayName;
            this.path = path;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getPath() {
            return path;
        }

    }


    /**
     * A MediaStore bucket whose photo list starts empty and is filled by the presenter through
     * getPhotos.
     */
    public static class Album {

        private String name;
        private long bucketId;
        private ArrayList<Photo> photos;

        public Album(long id, String name) {
            bucketId = id;
            this.name = name;
            photos = new ArrayList<>();
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the field itself, so the presenter's additions and the PhotoAdapter built from
         * it see the same list.
         */
        public ArrayList<Photo> getPhotos() {
            return photos;
        }
    }

    private List<Album> albums;
    private AlbumAdapter albumAdapter;

    void initViews() {

        // getPresenter returns this field, so it is null until initViews has run.
        albumPresenter = new AlbumPickerPresenter(this);
        albums = new ArrayList<>();

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(gridSpacing, 3, true));
        albumAdapter = new AlbumAdapter();
        recyclerView.setAdapter(albumAdapter);

        // Must come after the adapter setup: loadAlbums queries MediaStore on this thread and
        // calls showCategories, which notifies albumAdapter, before it returns.
        albumPresenter.loadAlbums(this);

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                // From a photo list go back to the albums, otherwise close
                if (!(recyclerView.getAdapter() instanceof AlbumAdapter)) {
                    recyclerView.setAdapter(albumAdapter);
                }
                else {
                    finish();
                }
            }

            @Override
            public void onAction() {

            }
        });
    }

    /**
     * Sends the chosen photo's file path back under the IMAGE_FILE_PATH extra with RESULT_OK.
     */
    private void finishWithImagePath(String path) {
        Intent data = new Intent();
        data.putExtra("IMAGE_FILE_PATH", path);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected BasePresenter getPresenter() {
        return albumPresenter;
    }

    @Override
    public void showCategories(List<Album> albums) {
        // Keeps the presenter's list itself. AlbumAdapter reads this field for every bind and
        // count, so notifying it is enough to show the new albums.
        this.albums = albums;
        albumAdapter.notifyDataSetChanged();
    }
}
