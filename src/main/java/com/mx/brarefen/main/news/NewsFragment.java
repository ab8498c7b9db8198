/*
 * Shows the news title list in a pull-to-refresh list and opens the detail screen for a tapped
 * entry. On view creation it binds the list to a NewsAdapter, then shows the titles already cached
 * in the application object or, if that cache is empty, shows a progress dialog and asks
 * NewsControl to fetch them. After a successful parse NewsControl calls setDatas, which re-reads
 * the cache into the adapter and ends the refresh animation. Pull-down repeats the fetch; pull-up
 * only shows a "no more" toast and closes the footer.
 */
package com.mx.brarefen.main.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.mx.brarefen.MyMxFragment;
import com.mx.brarefen.R;
import com.mx.brarefen.global.utils.DateUtils;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.news.datas.NewsTitle;
import com.mx.brarefen.main.news.newscontrol.NewsAdapter;
import com.mx.brarefen.main.news.newscontrol.NewsControl;
import com.mx.brarefen.view.DialogManager;
import com.mx.brarefen.view.refreshListView.RefreshListView;

import java.util.ArrayList;

/**
 * @class describe	资讯的Fragment
 */
public class NewsFragment extends MyMxFragment implements RefreshListView.IXListViewListener, AdapterView.OnItemClickListener {
    private View view;
    private RefreshListView refreshListView;
    private NewsAdapter newsAdapter;
    /**
     * Starts empty because initViews builds the adapter from it before initDatas replaces it; the
     * adapter keeps its own clone, so reassigning this field changes nothing on screen without
     * adapter.setDatas.
     */
    private ArrayList<NewsTitle> newsTitleDatas = new ArrayList<>();
    private LinearLayout tas_container;
    private NewsControl newsControl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.news_fragment, container, false);
        // initViews must run first: initDatas calls newsAdapter.setDatas, which would fail on a
        // null adapter.
        initViews();
        initDatas();
        return view;
    }

    private void initViews() {
        refreshListView = (RefreshListView) view.findViewById(R.id.mx_lis_content);
        refreshListView.setPullLoadEnable(true);
        refreshListView.setXListViewListener(this);
        refreshListView.setOnItemClickListener(this);
        newsAdapter = new NewsAdapter(newsTitleDatas, getActivity());
        refreshListView.setAdapter(newsAdapter);
    }

    private void initDatas() {
        // Created before the cache check because useDatas needs it for the request.
        newsControl = new NewsControl(this);
        newsTitleDatas = MXApplication.getInstance().getNewsTitles();
        // A non-empty cache skips the request, so in this class a request goes out only when the
        // cache is empty or on pull-down refresh.
        if (newsTitleDatas.size() > 0) {
            newsAdapter.setDatas(newsTitleDatas);
        } else {
            useDatas();
        }
    }

    /**
     * NewsControl closes this dialog when the response or a failure arrives.
     */
    private void useDatas() {
        DialogManager.getInstance().showProgressDialog(getActivity(), getActivity().getString(R.string.mx_dialog_wait));
        newsControl.getNewsTitle();
    }

    /**
     * @function 获取到网络数据后，给界面填充数据
     */
    public void setDatas() {
        // Re-read because NewsControl writes the parsed titles into the application cache rather
        // than passing them to this fragment.
        newsTitleDatas = MXApplication.getInstance().getNewsTitles();
        newsAdapter.setDatas(newsTitleDatas);
        loadDatas();
    }

    /**
     * @function 结束刷新的动画
     */
    private void loadDatas() {
        // Stops both header and footer, since this runs after a refresh and after a load-more
        // attempt; the header then shows the current time as the last refresh.
        refreshListView.stopRefresh();
        refreshListView.stopLoadMore();
        refreshListView.setRefreshTime(DateUtils.getCurrentTimeHMS());
    }

    /**
     * @see RefreshListView.IXListViewListener#onRefresh() 下拉刷新
     */
    @Override
    public void onRefresh() {
        useDatas();
    }

    /**
     * @see RefreshListView.IXListViewListener#onLoadMore() 上拉加載
     */
    @Override
    public void onLoadMore() {
        // Nothing is ever loaded on pull-up; the toast plus loadDatas only closes the loading
        // footer.
        DialogManager.getInstance().showToast(getActivity(), getActivity().getString(R.string.mx_no_more));
        loadDatas();
    }

    /**
     * @see AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     * 列表的Item的监听事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        NewsTitle newsTitle = (NewsTitle) refreshListView.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), NewsInfoAcitivtiy.class);
        // NewsTitle is Parcelable, so its id, time and title travel in the extra through
        // writeToParcel.
        intent.putExtra("news", newsTitle);
        // NewsInfoAcitivtiy reads the clicked item from the intent extra, and from the
        // application object when there is none.
        MXApplication.getInstance().setNewsTitle(newsTitle);
        startActivity(intent);
    }
}
