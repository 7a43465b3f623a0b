/*
 * Binds a grid of folders in a RecyclerView, where each position shows the name at that index of
 * folderNames and loads the file path at the same index of bitmapList as its thumbnail. The two
 * lists are parallel, but the item count comes from folderNames alone, so bitmapList must be at
 * least as long or binding throws IndexOutOfBoundsException. Each thumbnail is resized to a third
 * of the screen width every time it is bound.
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
import com.bumptech.glide.request.RequestOptions;
import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.mediapicker.utils.ScreenUtil;

import java.util.List;

public class FoldersAdapter
  extends RecyclerView.Adapter<FoldersAdapter.MyViewHolder>
{
  private Activity activity;
  private List<String> bitmapList;
  private List<String> folderNames;
  
  public FoldersAdapter(Activity activity, List<String> folderNames, List<String> bitmapList)
  {
    this.folderNames = folderNames;
    this.bitmapList = bitmapList;
    this.activity = activity;
  }
  
  @Override
  public int getItemCount()
  {
    return folderNames.size();
  }
  
  @Override
  public void onBindViewHolder(MyViewHolder holder, int position)
  {
    ViewGroup.LayoutParams layoutParams = holder.thumbnail.getLayoutParams();
    int screenWidth = ScreenUtil.getScreenWidth(activity);
    // Three thumbnails per row
    layoutParams.width = (screenWidth / 3);
    // The height is set to the same third as the width, so each cell is square; on a
    // 1080-pixel-wide screen both become 360.
    holder.thumbnail.getLayoutParams().height = (ScreenUtil.getScreenWidth(activity) / 3);
    holder.title.setText(folderNames.get(position));
    // Glide decodes at 300x300 and center-crops, so the loaded bitmap stays small even when the
    // cell is larger.
    Glide.with(activity).load("file://" + bitmapList.get(position)).apply(new RequestOptions().override(300, 300).centerCrop()).into(holder.thumbnail);
  }
  
  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false));
  }
  
  public class MyViewHolder
    extends RecyclerView.ViewHolder
  {
    public TextView count;
    public ImageView thumbnail;
    public TextView title;
    
    public MyViewHolder(View view)
    {
      super(view);
      title = ((TextView)view.findViewById(R.id.tv_title));
      count = ((TextView)view.findViewById(R.id.tv_count));
      thumbnail = ((ImageView)view.findViewById(R.id.iv_thumb));
    }
  }
}
