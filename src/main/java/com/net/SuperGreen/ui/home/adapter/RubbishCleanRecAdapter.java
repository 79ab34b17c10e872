/*
 * Shows scan results as expandable group rows, each with a header checkbox and a nested list of
 * file items, and keeps a running total of the bytes the user has selected. Callers append groups
 * through the add methods, each given the position it will occupy; onBindViewHolder compares a
 * position with those stored indexes to choose one of five bind methods. Each bind method builds a
 * fresh child adapter and wires three handlers: the header checkbox, which calls a toggle method
 * for the whole group; the row tap, which expands or collapses; and item taps. Checkbox and item
 * handlers change totalSize and report it through OnCheckedSizeListener.
 */
package com.net.SuperGreen.ui.home.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsaro.sdk.FileSizeFormatter;
import com.net.SuperGreen.R;
import com.net.SuperGreen.manger.phone.bean.FileBean;
import com.net.recyclerviewadapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * State is kept per group kind rather than per row: one collapse flag, size, index and child
 * adapter for each of the five kinds. Adding a kind twice overwrites its size and index, so the
 * earlier group of that kind is no longer matched by its index.
 */
public class RubbishCleanRecAdapter extends RecyclerView.Adapter<RubbishCleanRecAdapter.ViewHolder> {

    /**
     * All five flags start true, so every group first appears folded. Being adapter fields, they
     * outlive recycling of the row that showed them.
     */
    private boolean logCollapsed = true;
    private boolean bigFileCollapsed = true;
    private boolean systemCollapsed = true;
    private boolean tmpCollapsed = true;
    private boolean cacheCollapsed = true;
    /**
     * Per-group sizes passed to the add*Group methods; the header labels show them.
     */
    private long logFileSize;
    private long bigFileSize;
    private long systemCacheSize;
    private long tmpFileSize;
    private long cacheSize;
    /**
     * Running total sent to the listener. It starts at zero and grows by the size passed to every
     * add method except addBigFileGroup. After that it moves by one item's size per item tap and
     * by the summed flips per header toggle. Example: log 100 then cache 50 gives 150; unchecking
     * a 30-byte log item then gives 120.
     */
    private long totalSize;
    /**
     * Each index must equal the position at which its group was appended to groups. They start
     * at -1, so a group that was never added matches no position.
     */
    private int logFileIndex = -1;
    private int bigFileIndex = -1;
    private int systemCacheIndex = -1;
    private int tmpFileIndex = -1;
    private int cacheIndex = -1;
    /**
     * Each of these child adapters is replaced whenever its group is bound. The matching toggle
     * method reads items through this field, so a header tap acts on the adapter from the latest
     * bind.
     */
    private RubbishCleanFileRecAdapter logFileAdapter;
    private RubbishCleanFileRecAdapter bigFileAdapter;
    private RubbishCleanAppsRecAdapter appsAdapter;
    private RubbishCleanFileRecAdapter tmpFileAdapter;
    private RubbishCleanCacheRecAdapter cacheAdapter;
    /**
     * Every checkbox and item handler calls this without a null check, so it must be set through
     * setOnCheckItemListener before the list can be tapped.
     */
    private OnCheckedSizeListener checkListener;
    private Context context;
    /**
     * Groups in insertion order. Its size is the row count, and its positions are what the stored
     * indexes are compared with.
     */
    private List<CleanGroup>groups=new ArrayList<>();

    /**
     * The context inflates rows, builds layout managers and the apps child adapter, and supplies
     * the colour strings for the size label.
     */
    public RubbishCleanRecAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All rows share one layout holding the arrow, title, size label, checkbox and nested
        // RecyclerView. Which group a row shows is decided only in onBindViewHolder, so there is a
        // single view type.
        View v= LayoutInflater.from(context).inflate(R.layout.item_rublish_clean_rec,parent,false);
        return new ViewHolder(v);
    }

    /**
     * Appends a checked system cache group and adds its size to totalSize. index must be the
     * position the group lands at, that is, the number of groups added before this call; otherwise
     * onBindViewHolder uses this binder on another group's row. Example: after a log group added
     * at 0, pass 1 here.
     */
    public void addSystemCacheGroup(long systemCacheSize, List<FileBean> files, int index){
        groups.add(new CleanGroup("系统缓存",true,files));
        this.systemCacheSize=systemCacheSize;
        this.totalSize+=systemCacheSize;
        this.systemCacheIndex=index;
        // A full refresh rebinds every row, which recreates each child adapter and replays every
        // arrow animation.
        notifyDataSetChanged();
    }

    /**
     * Log counterpart of addSystemCacheGroup: the group starts checked, its size joins totalSize,
     * and index must equal its position in groups.
     */
    public void addLogGroup(long logFileSize, List<FileBean> files, int index){
        groups.add(new CleanGroup("日志文件",true,files));
        this.logFileSize=logFileSize;
        this.totalSize+=logFileSize;
        this.logFileIndex=index;
        notifyDataSetChanged();
    }

    /**
     * Temporary-file counterpart with the same rules: it starts checked, its size is added to
     * totalSize, and index must equal its position.
     */
    public void addTmpGroup(long tmpFileSize, List<FileBean> files, int index){
        groups.add(new CleanGroup("临时文件",true,files));
        this.tmpFileSize=tmpFileSize;
        this.totalSize+=tmpFileSize;
        this.tmpFileIndex=index;
        notifyDataSetChanged();
    }

    /**
     * External cache counterpart with the same rules: it starts checked, its size is added to
     * totalSize, and index must equal its position.
     */
    public void addCacheGroup(long cacheSize, List<FileBean> files, int index){
        groups.add(new CleanGroup("外部缓存",true,files));
        this.cacheSize=cacheSize;
        this.totalSize+=cacheSize;
        this.cacheIndex=index;
        notifyDataSetChanged();
    }

    /**
     * The big-file group starts unchecked and, unlike the other four, its size is not added to
     * totalSize. Its bytes enter the total only as its items or its header get checked. index
     * follows the same rule as in the other add methods.
     */
    public void addBigFileGroup(long bigFileSize, List<FileBean> files, int index){
        groups.add(new CleanGroup("大文件（>10MB）",false,files));
        this.bigFileSize=bigFileSize;
        this.bigFileIndex=index;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One row per group; nested file items are counted by the child adapters, not here.
        return groups.size();
    }

    /**
     * The checks run in a fixed order; the log group is tested first.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position==logFileIndex){
            bindLogGroup(holder,position);
        }
        else if (position==systemCacheIndex){
            bindSystemCacheGroup(holder,position);
        }
        else if (position==cacheIndex){
            bindCacheGroup(holder,position);
        }
        else if (position==bigFileIndex){
            bindBigFileGroup(holder,position);
        }
        else if (position==tmpFileIndex){
            bindTmpGroup(holder,position);
        }else {
            // A position equal to none of the stored indexes is hidden instead of bound. This
            // happens when an add call was given a position other than its own.
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * 日志文件，默认选中
     */
    private void bindLogGroup(@NonNull ViewHolder holder, int position) {
        // Rows are recycled across groups, so each bind resets the checkbox, title, size label,
        // child adapter and all three listeners. It takes them from the group and the shared
        // fields rather than from the holder.
        CleanGroup group=groups.get(position);
        holder.checkBox.setChecked(group.checked);
        holder.title.setText(group.title);
        // A new layout manager is attached on every bind, along with the cache and fixed-size
        // settings, because the holder may last have shown a different group.
        holder.rec.setLayoutManager(new LinearLayoutManager(context));
        holder.rec.setItemViewCacheSize(20);
        holder.rec.setHasFixedSize(true);
        holder.rec.setDrawingCacheEnabled(true);
        holder.rec.setItemViewCacheSize(20);
        holder.rec.setHasFixedSize(true);
        holder.rec.setDrawingCacheEnabled(true);
        holder.rec.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A new child adapter is built over this group's files on each bind and stored in
        // logFileAdapter, which toggleLogGroup reads later.
        logFileAdapter=new RubbishCleanFileRecAdapter(group.files);
        logFileAdapter.addItemLayout(R.layout.item_rubbish_clean_log_file_rec,0);
        holder.rec.setAdapter(logFileAdapter);

        // group.checked follows the header checkbox, so a rebind shows its current state.
        if (group.checked){
            // The label shows the whole group's size, not the selected part; only the prefix and
            // colour tell checked from unchecked. Both colour string resources must hold values
            // Color.parseColor accepts, or it throws.
            holder.size.setText("已选"+FileSizeFormatter.formatSize(logFileSize));
            holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_color)));
        }else {
            holder.size.setText(FileSizeFormatter.formatSize(logFileSize));
            holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_desc_color)));
        }

        // Rotation 90 is the expanded arrow and 0 the collapsed one. Each bind replays a 200 ms
        // turn into the stored state, so the arrow animates whenever the row is bound.
        if (logCollapsed){
            //收起
            holder.rec.setVisibility(View.GONE);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.arrow, "rotation", 90, 0);
            objectAnimator.setDuration(200);
            objectAnimator.start();
        }else {
            //展开
            holder.rec.setVisibility(View.VISIBLE);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.arrow, "rotation", 0, 90);
            objectAnimator.setDuration(200);
            objectAnimator.start();
        }

        // A CheckBox flips its own state before its click listener runs, so isChecked already
        // holds the new value. That value is stored before toggleLogGroup runs so that a later
        // rebind matches.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group.checked=holder.checkBox.isChecked();
                toggleLogGroup(holder);
            }
        });

        // Tapping the row flips the shared collapse flag and shows or hides the nested list
        // directly. There is no adapter notification, so only this row changes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!logCollapsed){
                    //收起
                    holder.rec.setVisibility(View.GONE);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.arrow, "rotation", 90, 0);
                    objectAnimator.setDuration(200);
                    objectAnimator.start();
                    logCollapsed =true;
                }else {
                    //展开
                    holder.rec.setVisibility(View.VISIBLE);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.arrow, "rotation", 0, 90);
                    objectAnimator.setDuration(200);
                    objectAnimator.start();
                    logCollapsed =false;
                }
            }
        });

        // Item taps keep the header in step: unchecking any item clears the header, while checking
        // one sets the header only once every item is checked. totalSize moves by the tapped
        // item's size either way.
        logFileAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FileBean>() {
            @Override
            public void onItemClick(BaseRecyclerAdapter<FileBean> adapter, View v, int pos) {
                FileBean bean=adapter.getItem(pos);
                if(bean.isCheck){
                    //选中 --> 未选中
                    bean.isCheck=false;
                    holder.checkBox.setChecked(false);
                    holder.size.setText(FileSizeFormatter.formatSize(logFileSize));
                    holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_desc_color)));

                    // Example: with totalSize at 500, unchecking a 40-byte item leaves 460, which
                    // is reported below.
                    totalSize=totalSize-bean.size;
                }else{
                    //false  --> true
                    bean.isCheck =true;
                    // The loop ends false at the first unchecked item and true only after passing
                    // every item. The list cannot be empty, since the tapped item is in it.
                    // Example: flags true, false, true stop at index 1 with false, leaving the
                    // header as it was.
                    boolean isAllChecked=false;
                    List<FileBean>files=adapter.getData();
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i).isCheck){
                            isAllChecked=true;
                            continue;
                        }
                        isAllChecked=false;
                        break;
                    }
                    if (isAllChecked){
                        holder.checkBox.setChecked(true);
                        holder.size.setText("已选"+FileSizeFormatter.formatSize(logFileSize));
                        holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_color)));
                    }
                    totalSize=totalSize+bean.size;
                }
                // The header state, possibly changed above, is copied into the group so that a
                // rebind after scrolling restores it.
                group.checked=holder.checkBox.isChecked();
                //刷新界面
                checkListener.onSizeChanged(totalSize);
                // Only the tapped item is redrawn; the header views were already updated directly.
                logFileAdapter.notifyItemChanged(pos);
            }
        });
    }

    /**
     * 选择勾选时的操作
     * 1.日志文件
     */
    private void toggleLogGroup(@NonNull ViewHolder holder) {
        // Called after the header checkbox has flipped, so its new state decides whether every
        // item gets selected or cleared. The label is updated first, then the flags.
        if (holder.checkBox.isChecked()){
            holder.size.setText("已选"+FileSizeFormatter.formatSize(logFileSize));
            holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_color)));
            //选中所有未选中
            long changedSize=0;
            // Only files whose flag actually changes are summed. Example: sizes 10, 20, 30 with 20
            // already checked gives 40, which is added to totalSize.
            List<FileBean>files= logFileAdapter.getData();
            for (int i = 0; i < files.size(); i++) {
                if (!files.get(i).isCheck){
                    files.get(i).isCheck=true;
                    changedSize +=files.get(i).size;
                }
            }
            // Summing only the flipped items keeps already-checked ones from being counted twice.
            totalSize=totalSize+changedSize;
        }else {
            holder.size.setText(FileSizeFormatter.formatSize(logFileSize));
            holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_desc_color)));
            //取消所有已选中
            long changedSize=0;
            List<FileBean>files= logFileAdapter.getData();
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i).isCheck){
                    files.get(i).isCheck=false;
                    changedSize +=files.get(i).size;
                }
            }
            // Likewise, only items that were checked are subtracted. Example: sizes 10, 20 and 30
            // with only 20 checked lower totalSize by 20.
            totalSize=totalSize-changedSize;
        }
        // The listener gets the new total once per toggle. Then the whole child list is redrawn,
        // because many flags may have changed.
        checkListener.onSizeChanged(totalSize);
        this.logFileAdapter.notifyDataSetChanged();
    }

    /**
     * Same flow as the log group, but uses bigFileAdapter, bigFileSize and bigFileCollapsed.
     */
    private void bindBigFileGroup(@NonNull ViewHolder holder, int position) {
        // Mirrors bindLogGroup, but the header label shows bigFileSize, a figure that was not part
        // of the starting totalSize.
        CleanGroup group=groups.get(position);
        holder.checkBox.setChecked(group.checked);
        holder.title.setText(group.title);
        holder.rec.setLayoutManager(new LinearLayoutManager(context));
        holder.rec.setItemViewCacheSize(20);
        holder.rec.setHasFixedSize(true);
        holder.rec.setDrawingCacheEnabled(true);
        // bigFileAdapter is replaced on each bind and read by toggleBigFileGroup.
        bigFileAdapter=new RubbishCleanFileRecAdapter(group.files);
        bigFileAdapter.addItemLayout(R.layout.item_rubbish_clean_big_file_rec,0);
        holder.rec.setAdapter(bigFileAdapter);

        if (group.checked){
            holder.size.setText("已选"+FileSizeFormatter.formatSize(bigFileSize));
            holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_color)));
        }else {
            holder.size.setText(FileSizeFormatter.formatSize(bigFileSize));
            holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_desc_color)));
        }

        if (bigFileCollapsed){
            //收起
            holder.rec.setVisibility(View.GONE);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.arrow, "rotation", 90, 0);
            objectAnimator.setDuration(200);
            objectAnimator.start();
        }else {
            //展开
            holder.rec.setVisibility(View.VISIBLE);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.arrow, "rotation", 0, 90);
            objectAnimator.setDuration(200);
            objectAnimator.start();
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the log row, the flipped state is stored before the toggle runs.
                group.checked=holder.checkBox.isChecked();
                toggleBigFileGroup(holder);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses bigFileCollapsed, which the next bind of this group reads to restore the
                // same fold and arrow angle.
                if (!bigFileCollapsed){
                    //收起
                    holder.rec.setVisibility(View.GONE);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.arrow, "rotation", 90, 0);
                    objectAnimator.setDuration(200);
                    objectAnimator.start();
                    bigFileCollapsed =true;
                }else {
                    //展开
                    holder.rec.setVisibility(View.VISIBLE);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.arrow, "rotation", 0, 90);
                    objectAnimator.setDuration(200);
                    objectAnimator.start();
                    bigFileCollapsed =false;
                }
            }
        });

        // Same item rules as the log row. Checking a big file here is one of the two ways its
        // bytes reach totalSize; the header toggle is the other.
        bigFileAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FileBean>() {
            @Override
            public void onItemClick(BaseRecyclerAdapter<FileBean> adapter, View v, int pos) {
                FileBean bean=adapter.getItem(pos);
                if(bean.isCheck){
                    //选中 --> 未选中
                    bean.isCheck=false;
                    holder.checkBox.setChecked(false);
                    holder.size.setText(FileSizeFormatter.formatSize(bigFileSize));
                    holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_desc_color)));
                    totalSize=totalSize-bean.size;
                }else{
                    //false  --> true
                    bean.isCheck =true;
                    boolean isAllChecked=false;
                    List<FileBean>files=adapter.getData();
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i).isCheck){
                            isAllChecked=true;
                            continue;
                        }
                        isAllChecked=false;
                        break;
                    }
                    if (isAllChecked){
                        holder.checkBox.setChecked(true);
                        holder.size.setText("已选"+FileSizeFormatter.formatSize(bigFileSize));
                        holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_color)));
                    }
                    totalSize=totalSize+bean.size;
                }
                group.checked=holder.checkBox.isChecked();
                //刷新界面
                checkListener.onSizeChanged(totalSize);
                bigFileAdapter.notifyItemChanged(pos);
            }
        });
    }

    /**
     * 选择勾选时的操作
     * 2.大文件
     */
    private void toggleBigFileGroup(@NonNull ViewHolder holder) {
        // Same rules as toggleLogGroup.
        if (holder.checkBox.isChecked()){
            holder.size.setText("已选"+FileSizeFormatter.formatSize(bigFileSize));
            holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_color)));
            //选中所有未选中
            long changedSize=0;
            List<FileBean>files= bigFileAdapter.getData();
            for (int i = 0; i < files.size(); i++) {
                if (!files.get(i).isCheck){
                    files.get(i).isCheck=true;
                    changedSize +=files.get(i).size;
                }
            }
            // Example: checking the header with items of 15 and 25 bytes, none of them checked,
            // raises totalSize by 40.
            totalSize=totalSize+changedSize;
        }else {
            holder.size.setText(FileSizeFormatter.formatSize(bigFileSize));
            holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_desc_color)));
            //取消所有已选中
            long changedSize=0;
            List<FileBean>files= bigFileAdapter.getData();
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i).isCheck){
                    files.get(i).isCheck=false;
                    changedSize +=files.get(i).size;
                }
            }
            totalSize=totalSize-changedSize;
        }
        checkListener.onSizeChanged(totalSize);
        this.bigFileAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the system cache row in the same way as the log row. The child list is a
     * RubbishCleanAppsRecAdapter built with the context and its own item layout, and the state
     * used is systemCacheSize, systemCollapsed and appsAdapter.
     */
    private void bindSystemCacheGroup(@NonNull ViewHolder holder, int position) {
        CleanGroup group=groups.get(position);
        holder.checkBox.setChecked(group.checked);
        holder.title.setText(group.title);
        holder.rec.setLayoutManager(new LinearLayoutManager(context));
        holder.rec.setItemViewCacheSize(20);
        holder.rec.setHasFixedSize(true);
        holder.rec.setDrawingCacheEnabled(true);
        // appsAdapter is replaced on each bind and read by toggleSystemCacheGroup.
        appsAdapter=new RubbishCleanAppsRecAdapter(group.files,context);
        appsAdapter.addItemLayout(R.layout.item_rubbish_clean_system_file_rec,0);
        holder.rec.setAdapter(appsAdapter);

        if (group.checked){
            holder.size.setText("已选"+FileSizeFormatter.formatSize(systemCacheSize));
            holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_color)));
        }else {
            holder.size.setText(FileSizeFormatter.formatSize(systemCacheSize));
            holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_desc_color)));
        }

        if (systemCollapsed){
            //收起
            holder.rec.setVisibility(View.GONE);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.arrow, "rotation", 90, 0);
            objectAnimator.setDuration(200);
            objectAnimator.start();
        }else {
            //展开
            holder.rec.setVisibility(View.VISIBLE);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.arrow, "rotation", 0, 90);
            objectAnimator.setDuration(200);
            objectAnimator.start();
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flipped state is stored before toggleSystemCacheGroup runs, so a rebind
                // shows it.
                group.checked=holder.checkBox.isChecked();
                toggleSystemCacheGroup(holder);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses systemCollapsed, shared by whichever row is bound as the system cache
                // group.
                if (!systemCollapsed){
                    //收起
                    holder.rec.setVisibility(View.GONE);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.arrow, "rotation", 90, 0);
                    objectAnimator.setDuration(200);
                    objectAnimator.start();
                    systemCollapsed=true;
                }else {
                    //展开
                    holder.rec.setVisibility(View.VISIBLE);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.arrow, "rotation", 0, 90);
                    objectAnimator.setDuration(200);
                    objectAnimator.start();
                    systemCollapsed=false;
                }
            }
        });

        appsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FileBean>() {
            @Override
            public void onItemClick(BaseRecyclerAdapter<FileBean> adapter, View v, int pos) {
                FileBean bean=adapter.getItem(pos);
                if(bean.isCheck){
                    //选中 --> 未选中
                    bean.isCheck=false;
                    holder.checkBox.setChecked(false);
                    holder.size.setText(FileSizeFormatter.formatSize(systemCacheSize));
                    holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_desc_color)));

                    // Example: unchecking a 12-byte entry lowers totalSize by 12. The header is
                    // cleared even if other entries stay checked.
                    totalSize=totalSize-bean.size;
                }else{
                    //false  --> true
                    bean.isCheck =true;
                    boolean isAllChecked=false;
                    List<FileBean>files=adapter.getData();
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i).isCheck){
                            isAllChecked=true;
                            continue;
                        }
                        isAllChecked=false;
                        break;
                    }
                    // Only a fully checked list restores the header, and the label still shows the
                    // whole systemCacheSize.
                    if (isAllChecked){
                        holder.checkBox.setChecked(true);
                        holder.size.setText("已选"+FileSizeFormatter.formatSize(systemCacheSize));
                        holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_color)));
                    }
                    totalSize=totalSize+bean.size;
                }
                group.checked=holder.checkBox.isChecked();
                //刷新界面
                checkListener.onSizeChanged(totalSize);
                appsAdapter.notifyItemChanged(pos);
            }
        });
    }

    /**
     * 选择勾选时的操作
     * 3.系统缓存
     */
    private void toggleSystemCacheGroup(@NonNull ViewHolder holder) {
        // Same rules as toggleLogGroup.
        if (holder.checkBox.isChecked()){
            holder.size.setText("已选"+FileSizeFormatter.formatSize(systemCacheSize));
            holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_color)));
            //选中所有未选中
            long changedSize=0;
            List<FileBean>files= appsAdapter.getData();
            for (int i = 0; i < files.size(); i++) {
                if (!files.get(i).isCheck){
                    files.get(i).isCheck=true;
                    changedSize +=files.get(i).size;
                }
            }
            // Only entries that were unchecked add to the total, so a header check never counts an
            // entry twice.
            totalSize=totalSize+changedSize;
        }else {
            holder.size.setText(FileSizeFormatter.formatSize(systemCacheSize));
            holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_desc_color)));
            //取消所有已选中
            long changedSize=0;
            List<FileBean>files= appsAdapter.getData();
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i).isCheck){
                    files.get(i).isCheck=false;
                    changedSize +=files.get(i).size;
                }
            }
            // Example: entries of 4 and 6 bytes, both checked, lower totalSize by 10 when the
            // header is cleared.
            totalSize=totalSize-changedSize;
        }
        checkListener.onSizeChanged(totalSize);
        appsAdapter.notifyDataSetChanged();
    }

    /**
     * Same flow as the log group, using tmpFileAdapter, tmpFileSize and tmpCollapsed.
     */
    private void bindTmpGroup(@NonNull ViewHolder holder, int position) {
        CleanGroup group=groups.get(position);
        holder.checkBox.setChecked(group.checked);
        holder.title.setText(group.title);
        holder.rec.setLayoutManager(new LinearLayoutManager(context));
        holder.rec.setItemViewCacheSize(20);
        holder.rec.setHasFixedSize(true);
        holder.rec.setDrawingCacheEnabled(true);
        // tmpFileAdapter is replaced on each bind and read by toggleTmpGroup.
        tmpFileAdapter=new RubbishCleanFileRecAdapter(group.files);
        tmpFileAdapter.addItemLayout(R.layout.item_rubbish_clean_tmp_file_rec,0);
        holder.rec.setAdapter(tmpFileAdapter);

        if (group.checked){
            holder.size.setText("已选"+FileSizeFormatter.formatSize(tmpFileSize));
            holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_color)));
        }else {
            holder.size.setText(FileSizeFormatter.formatSize(tmpFileSize));
            holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_desc_color)));
        }

        if (tmpCollapsed){
            //收起
            holder.rec.setVisibility(View.GONE);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.arrow, "rotation", 90, 0);
            objectAnimator.setDuration(200);
            objectAnimator.start();
        }else {
            //展开
            holder.rec.setVisibility(View.VISIBLE);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.arrow, "rotation", 0, 90);
            objectAnimator.setDuration(200);
            objectAnimator.start();
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the other rows, the header's new state is stored before toggleTmpGroup
                // sums the flips.
                group.checked=holder.checkBox.isChecked();
                toggleTmpGroup(holder);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses tmpCollapsed, which the next bind reads to restore the same fold.
                if (!tmpCollapsed){
                    //收起
                    holder.rec.setVisibility(View.GONE);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.arrow, "rotation", 90, 0);
                    objectAnimator.setDuration(200);
                    objectAnimator.start();
                    tmpCollapsed=true;
                }else {
                    //展开
                    holder.rec.setVisibility(View.VISIBLE);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.arrow, "rotation", 0, 90);
                    objectAnimator.setDuration(200);
                    objectAnimator.start();
                    tmpCollapsed=false;
                }
            }
        });

        tmpFileAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FileBean>() {
            @Override
            public void onItemClick(BaseRecyclerAdapter<FileBean> adapter, View v, int pos) {
                FileBean bean=adapter.getItem(pos);
                if(bean.isCheck){
                    //选中 --> 未选中
                    bean.isCheck=false;
                    holder.checkBox.setChecked(false);
                    holder.size.setText(FileSizeFormatter.formatSize(tmpFileSize));
                    holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_desc_color)));
                    // Example: unchecking an 8-byte temporary file lowers totalSize by 8 and
                    // clears the header.
                    totalSize=totalSize-bean.size;
                }else{
                    //false  --> true
                    bean.isCheck =true;
                    boolean isAllChecked=false;
                    List<FileBean>files=adapter.getData();
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i).isCheck){
                            isAllChecked=true;
                            continue;
                        }
                        isAllChecked=false;
                        break;
                    }
                    if (isAllChecked){
                        holder.checkBox.setChecked(true);
                        holder.size.setText("已选"+FileSizeFormatter.formatSize(tmpFileSize));
                        holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_color)));
                    }
                    totalSize=totalSize+bean.size;
                }
                // The group flag mirrors the header after either branch, so scrolling away and
                // back keeps the result.
                group.checked=holder.checkBox.isChecked();
                checkListener.onSizeChanged(totalSize);
                //刷新界面
                tmpFileAdapter.notifyItemChanged(pos);
            }
        });
    }

    /**
     * 选择勾选时的操作
     * 4.临时文件
     */
    private void toggleTmpGroup(@NonNull ViewHolder holder) {
        // Same rules as toggleLogGroup.
        if (holder.checkBox.isChecked()){
            holder.size.setText("已选"+FileSizeFormatter.formatSize(tmpFileSize));
            holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_color)));
            //选中所有未选中
            long changedSize=0;
            List<FileBean>files= tmpFileAdapter.getData();
            for (int i = 0; i < files.size(); i++) {
                if (!files.get(i).isCheck){
                    files.get(i).isCheck=true;
                    changedSize +=files.get(i).size;
                }
            }
            // Example: temporary files of 5, 5 and 8 bytes with the first one checked add 13.
            totalSize=totalSize+changedSize;
        }else {
            holder.size.setText(FileSizeFormatter.formatSize(tmpFileSize));
            holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_desc_color)));
            //取消所有已选中
            long changedSize=0;
            List<FileBean>files= tmpFileAdapter.getData();
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i).isCheck){
                    files.get(i).isCheck=false;
                    changedSize +=files.get(i).size;
                }
            }
            // Only the sizes of files that were checked come off the total.
            totalSize=totalSize-changedSize;
        }
        checkListener.onSizeChanged(totalSize);
        this.tmpFileAdapter.notifyDataSetChanged();
    }

    /**
     * 外部缓存，默认全选
     */
    private void bindCacheGroup(@NonNull ViewHolder holder, int position) {
        // Same structure as the other rows. The child list is a RubbishCleanCacheRecAdapter with
        // the external-file item layout, and its state comes from cacheSize, cacheCollapsed and
        // cacheAdapter.
        CleanGroup group=groups.get(position);
        holder.checkBox.setChecked(group.checked);
        holder.title.setText(group.title);
        holder.rec.setLayoutManager(new LinearLayoutManager(context));
        holder.rec.setItemViewCacheSize(20);
        holder.rec.setHasFixedSize(true);
        holder.rec.setDrawingCacheEnabled(true);
        // cacheAdapter is replaced on each bind and read by toggleCacheGroup.
        cacheAdapter=new RubbishCleanCacheRecAdapter(group.files);
        cacheAdapter.addItemLayout(R.layout.item_rubbish_clean_external_file_rec,0);
        holder.rec.setAdapter(cacheAdapter);

        if (group.checked){
            holder.size.setText("已选"+FileSizeFormatter.formatSize(cacheSize));
            holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_color)));
        }else {
            holder.size.setText(FileSizeFormatter.formatSize(cacheSize));
            holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_desc_color)));
        }

        if (cacheCollapsed){
            //收起
            holder.rec.setVisibility(View.GONE);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.arrow, "rotation", 90, 0);
            objectAnimator.setDuration(200);
            objectAnimator.start();
        }else {
            //展开
            holder.rec.setVisibility(View.VISIBLE);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.arrow, "rotation", 0, 90);
            objectAnimator.setDuration(200);
            objectAnimator.start();
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's new state is stored before toggleCacheGroup adjusts the items and
                // the total.
                group.checked=holder.checkBox.isChecked();
                toggleCacheGroup(holder);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cacheCollapsed, read again on the next bind of this group.
                if (!cacheCollapsed){
                    //收起
                    holder.rec.setVisibility(View.GONE);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.arrow, "rotation", 90, 0);
                    objectAnimator.setDuration(200);
                    objectAnimator.start();
                    cacheCollapsed=true;
                }else {
                    //展开
                    holder.rec.setVisibility(View.VISIBLE);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.arrow, "rotation", 0, 90);
                    objectAnimator.setDuration(200);
                    objectAnimator.start();
                    cacheCollapsed=false;
                }
            }
        });

        // Same item rules as the log row, applied to the external cache entries and cacheSize.
        cacheAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FileBean>() {
            @Override
            public void onItemClick(BaseRecyclerAdapter<FileBean> adapter, View v, int pos) {
                FileBean bean=adapter.getItem(pos);
                if(bean.isCheck){
                    //选中 --> 未选中
                    bean.isCheck=false;
                    holder.checkBox.setChecked(false);
                    holder.size.setText(FileSizeFormatter.formatSize(cacheSize));
                    holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_desc_color)));
                    // Example: with totalSize at 300, unchecking a 25-byte entry gives 275.
                    totalSize=totalSize-bean.size;
                }else{
                    //false  --> true
                    bean.isCheck =true;
                    boolean isAllChecked=false;
                    List<FileBean>files=adapter.getData();
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i).isCheck){
                            isAllChecked=true;
                            continue;
                        }
                        isAllChecked=false;
                        break;
                    }
                    if (isAllChecked){
                        holder.checkBox.setChecked(true);
                        holder.size.setText("已选"+FileSizeFormatter.formatSize(cacheSize));
                        holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_color)));
                    }
                    totalSize=totalSize+bean.size;
                }
                // Copies the header state into the group, so the row looks the same after
                // recycling.
                group.checked=holder.checkBox.isChecked();
                //刷新界面
                checkListener.onSizeChanged(totalSize);
                cacheAdapter.notifyItemChanged(pos);
            }
        });

    }

    /**
     * 选择勾选时的操作
     * 5.外部缓存
     */
    private void toggleCacheGroup(@NonNull ViewHolder holder) {
        // Same rules as toggleLogGroup.
        if (holder.checkBox.isChecked()){
            holder.size.setText("已选"+FileSizeFormatter.formatSize(cacheSize));
            holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_color)));
            //选中所有未选中
            long changedSize=0;
            List<FileBean>files= cacheAdapter.getData();
            for (int i = 0; i < files.size(); i++) {
                if (!files.get(i).isCheck){
                    files.get(i).isCheck=true;
                    changedSize +=files.get(i).size;
                }
            }
            // Example: entries of 7 and 3 bytes with the 3-byte one checked add 7.
            totalSize=totalSize+changedSize;
        }else {
            holder.size.setText(FileSizeFormatter.formatSize(cacheSize));
            holder.size.setTextColor(Color.parseColor(context.getString(R.string.text_desc_color)));
            //取消所有已选中
            long changedSize=0;
            List<FileBean>files= cacheAdapter.getData();
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i).isCheck){
                    files.get(i).isCheck=false;
                    changedSize +=files.get(i).size;
                }
            }
            // Only entries that were checked are subtracted, so clearing an already clear group
            // changes nothing.
            totalSize=totalSize-changedSize;
        }
        checkListener.onSizeChanged(totalSize);
        // The whole list is redrawn because any number of entry flags may have flipped.
        this.cacheAdapter.notifyDataSetChanged();
    }

    /**
     * Registers the receiver of every totalSize change and replaces any earlier one. Call it
     * before the list can be tapped, since no handler checks for null.
     */
    public void setOnCheckItemListener(OnCheckedSizeListener checkListener){
        this.checkListener=checkListener;
    }

    /**
     * Row model: the header title, the header checked state that the bind and item handlers keep
     * updated, and the files shown by that row's child adapter.
     */
    public static class CleanGroup{
        public String title;
        /**
         * Starts true for the log, system cache, temporary and external cache groups and false for
         * big files. After that, only the click handlers write it.
         */
        public boolean checked;
        public List<FileBean> files;

        public CleanGroup(String title, boolean checked, List<FileBean> files) {
            this.title = title;
            this.checked = checked;
            this.files = files;
        }
    }

    /**
     * The fields are public and annotated so that ButterKnife's generated binding class can assign
     * them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.arrow)
        public ImageView arrow;
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.size)
        public TextView size;
        @BindView(R.id.checkBox)
        public CheckBox checkBox;
        @BindView(R.id.cons)
        public ConstraintLayout cons;
        @BindView(R.id.rec)
        public RecyclerView rec;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the six fields once per holder, so the bind methods use them without any
            // lookups.
            ButterKnife.bind(this,itemView);
        }
    }


    /**
     * Receives the full running total of selected bytes, not the change, after every header toggle
     * and item tap.
     */
    public interface OnCheckedSizeListener {
        void onSizeChanged(long size);
    }

}
