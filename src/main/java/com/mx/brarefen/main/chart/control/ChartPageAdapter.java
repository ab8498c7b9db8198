/*
 * Backs a ViewPager with a fixed list of ready-made views and their tab titles. instantiateItem
 * adds the view at a position to the container and returns it as that page's key. isViewFromObject
 * matches views to keys by identity, and destroyItem removes the view again.
 */
package com.mx.brarefen.main.chart.control;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ChartPageAdapter extends PagerAdapter {
	private List<View> mViewList;//view列表
	private String[] mTabs;
	/**
	 * mTabs needs at least as many entries as mViewList; otherwise getPageTitle throws for the
	 * later positions.
	 */
	public ChartPageAdapter(List<View> mViewList,String[] mTabs){
		this.mViewList=mViewList;
		this.mTabs=mTabs;
	}
	
	
	@Override  
    public int getCount() {  
        return mViewList.size();//页卡数  
    } 
	
	@Override  
    public boolean isViewFromObject(View view, Object object) {  
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }  
	
	@Override  
    public void destroyItem(ViewGroup container, int position, Object object)   {  
        container.removeView(mViewList.get(position));//删除页卡  
        
    } 
	
	@Override  
    public CharSequence getPageTitle(int position) {  
        return mTabs[position];//页卡标题  
    }
	
	@Override  
    public Object instantiateItem(ViewGroup container, int position) {  //这个方法用来实例化页卡  
        container.addView(mViewList.get(position));//添加页卡  
        return mViewList.get(position);  
    }

}
