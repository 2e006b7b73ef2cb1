/*
 * Lets the user choose an item's tile appearance either as a photo or as one of a fixed list of
 * colors, with two tabs that switch between a photo panel and a color grid. Tab switches go
 * through selectTab, which records the mode in photoSelected, then repaint the shared preview
 * image and tell the listener the new mode. The preview shows either the chosen image loaded with
 * Glide or the selected color. The image path and the color id are kept separately, so switching
 * tabs restores each one. initViews must run before setSelectedColorId, setUsePhoto or any tab
 * click, because it creates the grid adapter that setSelectedColorId notifies.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.framework.utils.ServerConfig;
import com.ochapos.manager.th.R;

public class ColorPickerView extends LinearLayout {

    /**
     * Callbacks to the host. onModeChanged receives 0 when the photo tab is shown and 1 for the
     * color tab, and onColorSelected receives the 1-based color id tapped in the grid.
     */
    public interface ColorPickerListener {
        void onColorSelected(int id);

        void onModeChanged(int tab);

        void onCameraClick();

        void onGalleryClick();
    }

    View colorTab;
    View photoTab;

    RecyclerView colorGrid;
    View photoPanel;
    View cameraButton;
    View galleryButton;
    ImageView previewImage;

    /**
     * Color table read at construction. Index 0 is not shown in the grid, so entries 1 to length-1
     * map to color ids of the same value.
     */
    int[] tileColors = getResources().getIntArray(R.array.oc_tile_color_list);

    private ColorPickerListener listener;
    private ColorAdapter colorAdapter;
    private String imagePath;

    private Drawable selectedTabBackground;
    private int unselectedTextColor = ContextCompat.getColor(getContext(), R.color.oc_grey);
    private int selectedTextColor = ContextCompat.getColor(getContext(), R.color.oc_text_dark);
    private int tabBackgroundColor = ContextCompat.getColor(getContext(), R.color.oc_bg_common);
    /**
     * Preview background used when no image path is set; it is the tile color for id 0, the id
     * that selectedColorId starts at.
     */
    private int placeholderColor = UiUtils.getTileColor(getContext(), 0);

    private int selectedColorId = 0;
    /**
     * True while the photo tab is active; callers read it through isPhotoSelected.
     */
    private boolean photoSelected = true;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows panel and tab as active and the other pair as inactive. The inactive panel becomes
     * INVISIBLE rather than GONE, so it keeps its space. Both tab views are cast to TextView, so
     * they must be TextViews in the layout, and the camera button's visibility is rechecked on
     * every switch.
     */
    private void selectTab(View unselectedPanel, View unselectedTab, View panel, View tab) {
        updateCameraVisibility();

        panel.setVisibility(View.VISIBLE);
        unselectedPanel.setVisibility(View.INVISIBLE);

        tab.setBackground(selectedTabBackground);
        unselectedTab.setBackgroundColor(tabBackgroundColor);
        ((TextView) tab).setTextColor(selectedTextColor);
        ((TextView) unselectedTab).setTextColor(unselectedTextColor);

        // The mode follows which tab was passed in as active, so photoTab yields true and colorTab
        // yields false.
        photoSelected = (photoTab == tab) ? true : false;
    }

    /**
     * Hides the camera button when no installed activity resolves an image-capture intent, so
     * onCameraClick is only offered when a camera app exists.
     */
    private void updateCameraVisibility() {
        PackageManager packageManager = getContext().getPackageManager();
        if (new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(packageManager) == null) {
            cameraButton.setVisibility(View.GONE);
        } else {
            cameraButton.setVisibility(View.VISIBLE);
        }
    }

    private void showPhotoTab() {
        selectTab(colorGrid, colorTab, photoPanel, photoTab);
        photoSelected = true;

        // Re-applying the stored path repaints the shared preview, which the color tab may have
        // overwritten with a plain color.
        setImage(imagePath);

        listener.onModeChanged(0);
    }

    private void showColorTab() {
        selectTab(photoPanel, photoTab, colorGrid, colorTab);
        photoSelected = false;

        // Re-applying the stored id repaints the preview with the selected color and refreshes the
        // grid check marks.
        setSelectedColorId(selectedColorId);

        listener.onModeChanged(1);
    }

    void initViews() {
        // These repeat the field initializers. selectedColorId is reset to 0, so no grid cell
        // starts checked, since grid ids start at 1.
        unselectedTextColor = ContextCompat.getColor(getContext(), R.color.oc_grey);
        selectedTextColor = ContextCompat.getColor(getContext(), R.color.oc_text_dark);
        tabBackgroundColor = ContextCompat.getColor(getContext(), R.color.oc_bg_common);

        selectedColorId = 0;
        selectedTabBackground = ContextCompat.getDrawable(getContext(), R.drawable.oc_bg_bottom_border);

        photoTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhotoTab();
            }
        });

        colorTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showColorTab();
            }
        });

        // The column count comes from an integer resource, so it can vary by configuration.
        colorGrid.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.color_gird_columns)));
        colorAdapter = new ColorAdapter();
        colorGrid.setAdapter(colorAdapter);

        cameraButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCameraClick();
                }
            }
        });

        galleryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGalleryClick();
                }
            }
        });
    }

    public void setEventListener(ColorPickerListener listener) {
        this.listener = listener;
    }

    public boolean isPhotoSelected() {
        return photoSelected;
    }

    public void setUsePhoto(boolean usePhoto) {
        if (usePhoto) {
            showPhotoTab();
        } else {
            showColorTab();
        }
    }

    public int getSelectedColorId() {
        return selectedColorId;
    }

    /**
     * Callers change the selection here; unlike a grid tap, this does not call onColorSelected. It
     * needs the colorAdapter that initViews creates.
     */
    public void setSelectedColorId(int id) {
        selectedColorId = id;

        refreshPreview();

        colorAdapter.notifyDataSetChanged();
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Null or empty clears the image and shows placeholderColor. Any other value that does not
     * start with "http" or "/" is treated as relative to ServerConfig.getGfsServer(): for example
     * "items/a.jpg" becomes that base followed by "items/a.jpg". Absolute URLs and local file
     * paths load as given, and imagePath keeps the unprefixed value.
     */
    public void setImage(String url) {
        imagePath = url;

        if (TextUtils.isEmpty(imagePath)) {
            previewImage.setBackgroundColor(placeholderColor);
            previewImage.setImageResource(0);
        } else {
            if (!url.startsWith("http") && !url.startsWith("/")) {
                url = ServerConfig.getGfsServer() + url;
            }

            Glide.with(getContext())
               .load(url)
               .centerCrop()
               .into(previewImage);

            // Clears any color background left by the color tab, so only the loaded image shows.
            previewImage.setBackgroundResource(0);
        }
    }

    /**
     * Clearing the image resource lets the color background show through in place of a previously
     * loaded photo.
     */
    private void refreshPreview() {
        previewImage.setBackgroundColor(UiUtils.getTileColor(getContext(), selectedColorId));
        previewImage.setImageResource(0);
    }


    /**
     * Grid adapter over tileColors. Adapter position p shows color id p+1, and each cell's tag
     * holds its id so the shared click listener can read it.
     */
    private class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.ocha_item_color, parent, false);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the color that is already selected does nothing. Otherwise only the
                    // old and new cells are rebound, at positions id minus 1: moving from id 3 to
                    // id 5 rebinds positions 2 and 4.
                    final int id = (int) view.getTag();
                    if (id != selectedColorId) {
                        int oldId = selectedColorId;
                        selectedColorId = id;

                        notifyItemChanged(oldId - 1);
                        notifyItemChanged(id - 1);

                        refreshPreview();

                        listener.onColorSelected(selectedColorId);
                    }
                }
            });
            return new ColorViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Color ID is a 1-based index, so plus 1 first.
            final int id = position + 1;

            ColorViewHolder holder0 = (ColorViewHolder) holder;
            holder0.itemView.setBackgroundColor(tileColors[id]);
            holder0.checkView.setVisibility((id == selectedColorId) ? View.VISIBLE : View.GONE);
            holder0.itemView.setTag(id);
        }

        @Override
        public int getItemCount() {
            // Index 0 is skipped, so a table of 13 colors gives 12 cells.
            return tileColors.length - 1;
        }
    }


    /**
     * Holds the check-mark view, which is shown only on the selected color's cell.
     */
    private static class ColorViewHolder extends RecyclerView.ViewHolder {

        View checkView;

        public ColorViewHolder(View itemView) {
            super(itemView);

            checkView = itemView.findViewById(R.id.oc_image_check);
        }
    }

}
