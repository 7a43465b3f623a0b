/*
 * Shows the categories stored in the local database as a 3-column staggered grid inside a bottom
 * sheet, and reports a tapped category's id, name and image to a CategoryCallback before closing.
 * The callback comes from the one-argument constructor, or, when that left it null, from the host
 * activity. setupDialog drives the flow: it inflates the sheet's content, builds the grid from
 * DataBaseHelper.getMainGridItems, then attaches the tap listener. No network call is made here,
 * so the list is whatever rows the table holds.
 */
package com.fenvetra.telugustatusdp.Fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenvetra.telugustatusdp.DataBaseHelper;
import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.adapter.AllCatAdapter;
import com.fenvetra.telugustatusdp.models.Category;
import com.fenvetra.telugustatusdp.utils.CategoryCallback;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetCat extends BottomSheetDialogFragment {

    RecyclerView rv;
    Button btnRetry;
    TextView txtError;
    private static final String TAG = "Category";
    ProgressBar progressBar;
    LinearLayout errorLayout;
    GridLayoutManager gridLayoutManager;
    AllCatAdapter adapter;
    List<Category> catItemsList = new ArrayList<>();
    DataBaseHelper dataBaseHelper;
    CategoryCallback callback;
    int cat;
    String catimage,catname;
    View contentView;

    public BottomSheetCat(CategoryCallback callback) {
        this.callback = callback;
    }

    /** As the system re-creates it, as on a rotation: the screen that shows it takes the category. */
    public BottomSheetCat() {
    }


    /**
     * Must run after `contentView` is inflated, since every view lookup goes through it. It fills
     * `catItemsList` and the adapter from the same database list, so grid positions map directly
     * to list indices.
     */
    public  void initFireBase(){
        dataBaseHelper = new DataBaseHelper(getActivity());

        rv = contentView.findViewById(R.id.trend_recycler);
        progressBar = (ProgressBar) contentView.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) contentView.findViewById(R.id.error_layout);
        btnRetry = (Button) contentView.findViewById(R.id.error_btn_retry);
        txtError = (TextView) contentView.findViewById(R.id.error_txt_cause);
        adapter = new AllCatAdapter(getContext());
        dataBaseHelper = new DataBaseHelper(getActivity());
        StaggeredGridLayoutManager gridLayoutManager= new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(gridLayoutManager);

        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        catItemsList = dataBaseHelper.getMainGridItems();
        adapter.addAll(catItemsList);
    }




    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // A sheet created through the no-argument constructor has no callback, so the host
        // activity is used instead. That activity must implement CategoryCallback, or this cast
        // throws ClassCastException.
        if (callback == null) {
            callback = (CategoryCallback) getActivity();
        }
        // Inflated with no parent and set as the dialog's content, which has to happen before
        // initFireBase looks up views in it.
        contentView = View.inflate(getContext(), R.layout.fragment_modal_bottomsheet_cat, null);
        dialog.setContentView(contentView);
        getArguments();

        initFireBase();
        rv.addOnItemTouchListener(new AllCatAdapter.RecyclerTouchListener(getContext(),
                rv, new AllCatAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                    // Passes id, name and image of the tapped row in that order, then closes the
                    // sheet, so each tap delivers at most one selection.
                    callback.getCategory(catItemsList.get(position).getId(),
                            catItemsList.get(position).getName(),
                            catItemsList.get(position).getImage());
                    dismiss();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

}
