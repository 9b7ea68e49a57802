/*
 * Drives paged loading for subclasses. onActivityCreated asks the subclass for its adapter, wires
 * clicks and scrolling, then requests the first page. The subclass's requestData fetches page
 * mCurrentPage and hands this fragment over as the MCAnalyzeBackBlock. OnAnalyzeBackBlock then
 * appends the results and decides whether scrolling may fetch more.
 */
package com.zaldevo.imooc.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.ixladex.jiangongshe.R;

import com.zaldevo.base.adaper.QuickAdapter;
import com.zaldevo.base.model.MCCommonResult.MCResultCode;
import com.zaldevo.imooc.logic.model.MCServiceResult;
import com.zaldevo.imooc.logic.service_.MCAnalyzeBackBlock;
import com.zaldevo.uikit.toast.MCToast;

import java.util.List;

/**
 * A list of server pages: requestData asks for page mCurrentPage (from 1), each answered page is
 * added; reaching the list's end asks for the next page once, while the last page was full; an
 * empty first page shows the no-data view.
 */
public abstract class MCBaseV4ListFragment extends MCBaseV4Fragment implements MCAnalyzeBackBlock {
	private static final int PAGE_SIZE = 10;
	protected int mCurrentPage = 1;
	protected QuickAdapter adapter;
	private ListView listView;
	private View noDataView;
	/**
	 * False until a page of at least PAGE_SIZE items arrives, and cleared before each next-page
	 * request, so scrolling cannot start a second request while one is pending.
	 */
	private boolean hasMore;

	public abstract int getNoDataImage();

	public abstract String getNoDataTip();

	public abstract void requestData();

	public abstract void doAfterItemClick(Object item);

	public abstract void initAdapter();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.base_list_fragment, container, false);
		listView = (ListView) view.findViewById(R.id.base_lv);
		noDataView = view.findViewById(R.id.no_data_layout);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initAdapter must assign adapter here, before the list receives it.
		initAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				doAfterItemClick(adapter.getItem(position));
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// True once the last item is visible; e.g. 10 items with the first visible at
				// index 3 and 7 visible gives 3 + 7 >= 10.
				if (hasMore && firstVisibleItem + visibleItemCount >= totalItemCount) {
					// Cleared first, so further onScroll calls during the pending request do not
					// advance the page again.
					hasMore = false;
					mCurrentPage++;
					requestData();
				}
			}
		});
		requestData();
	}

	@Override
	public void OnAnalyzeBackBlock(MCServiceResult result, List objs) {
		// EMPTY on a later page only stops paging; the rows already shown stay.
		if (result.getResultCode() == MCResultCode.MC_RESULT_CODE_SUCCESS) {
			adapter.addAll(objs);
		} else if (result.getResultCode() == MCResultCode.MC_RESULT_CODE_EMPTY && mCurrentPage == 1) {
			((ImageView) noDataView.findViewById(R.id.no_data_iv)).setImageResource(getNoDataImage());
			((TextView) noDataView.findViewById(R.id.no_data_tv)).setText(getNoDataTip());
			noDataView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else if (result.isExposedToUser()) {
			MCToast.show(getActivity(), result.getResultDesc());
		}
		// Set after every reply, failures included. MCBaseService hands a failure an empty list,
		// so paging stops; e.g. a page of 10 items keeps paging on and a page of 7 ends it.
		hasMore = objs.size() >= PAGE_SIZE;
	}
}
