/*
 * Shows a grid of local media files as square thumbnails, one cell per path in mediaList, each a
 * third of the screen width. When the adapter is built for video, each cell also shows the clip's
 * duration. AppUtil reads that duration from the file while the cell is being bound.
 */
package com.fenvetra.telugustatusdp.mediapicker.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.mediapicker.utils.AppUtil;
import com.fenvetra.telugustatusdp.mediapicker.utils.ScreenUtil;

import java.util.List;

public class MediaAdapter
  extends RecyclerView.Adapter<MediaAdapter.MyViewHolder>
{
  private Activity activity;
  /**
   * Fixed for the adapter's lifetime; it decides whether cells show the duration label.
   */
  private boolean isVideo;
  private List<String> mediaList;
  private List<Boolean> selected;
  
  public MediaAdapter(Activity activity, List<String> mediaList, List<Boolean> selected, boolean isVideo)
  {
    this.mediaList = mediaList;
    this.activity = activity;
    this.selected = selected;
    this.isVideo = isVideo;
  }
  
  @Override
  public int getItemCount()
  {
    return mediaList.size();
  }
  
  @Override
  public void onBindViewHolder(MyViewHolder holder, int position)
  {
    ViewGroup.LayoutParams layoutParams = holder.thumbnail.getLayoutParams();
    int screenWidth = ScreenUtil.getScreenWidth(activity);
    // Three thumbnails per row
    layoutParams.width = (screenWidth / 3);
    holder.thumbnail.getLayoutParams().height = (ScreenUtil.getScreenWidth(activity) / 3);
    // skipMemoryCache(true) keeps these thumbnails out of Glide's memory cache, so each rebind
    // decodes again rather than reusing a cached bitmap. The cross-fade smooths that reload.
    Glide.with(activity).load("file://" + mediaList.get(position)).apply(new RequestOptions().override(300, 300).centerCrop().skipMemoryCache(true)).transition(DrawableTransitionOptions.withCrossFade()).into(holder.thumbnail);
    // Because isVideo is the same for every position, a recycled cell's label state always matches
    // the new item.
    if (isVideo)
    {
      holder.duration.setVisibility(View.VISIBLE);
      holder.duration.setText(AppUtil.getVideoDuration(activity, "file://" + mediaList.get(position)));
    }
  }
  
  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false));
  }
  
  public class MyViewHolder
    extends RecyclerView.ViewHolder
  {
    public TextView duration;
    public ImageView thumbnail;
    
    public MyViewHolder(View view)
    {
      super(view);
      thumbnail = ((ImageView)view.findViewById(R.id.iv_thumb));
      duration = ((TextView)view.findViewById(R.id.tv_duration));
    }
  }
}
