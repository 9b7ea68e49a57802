/*
 * Runs the side menu of the main screen. When the host activity has an info_layout view, it takes
 * the menu entries and the sliding title bar from MCFragmentChangeActivity and lists the entries
 * in a ListView. On a tap it marks that entry selected, resets the title bar's right button, and
 * then either shows the entry's fragment or starts a login. Each fragment is created by reflection
 * from the entry's class name and cached in a SparseArray keyed by the entry's layout number, so
 * later taps reuse the same instance. A broadcast receiver, registered in initData and
 * unregistered in onDestroy, keeps the avatar, nickname and login icon in step with login, logout
 * and profile changes.
 */
package com.jalnorio.imooc.ui.index;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.ixladex.jiangongshe.R;

import com.jalnorio.base.utils.zxing.CaptureActivity;
import com.jalnorio.imooc.ui.course.WebtrnCourseFragment;
import com.zaldevo.base.adaper.BaseAdapterHelper;
import com.zaldevo.base.adaper.QuickAdapter;
import com.zaldevo.base.login.MCLoginBackListener;
import com.zaldevo.base.model.MCCommonResult;
import com.zaldevo.imooc.logic.JSBridge.CustomFragment;
import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.model.MCServiceResult;
import com.zaldevo.imooc.logic.model.MenuItemModel;
import com.zaldevo.imooc.logic.proxy.MCLoginProxy;
import com.zaldevo.imooc.logic.save.MCSaveData;
import com.zaldevo.imooc.logic.service_.MCAnalyzeBackBlock;
import com.zaldevo.imooc.logic.utils.StringUtils;
import com.zaldevo.imooc.ui.base.MCBaseV4Fragment;
import com.zaldevo.imooc.ui.homework.MCAllMyHomeWorkFragment;
import com.zaldevo.imooc.ui.homework.MCMyHomeWorkSearchActivity;
import com.zaldevo.imooc.ui.note.MCAllNoteMenuFragment;
import com.zaldevo.imooc.ui.question.MCAllQuestionMenuFragment;
import com.zaldevo.imooc.ui.search.MCMyNoteSearchActivity;
import com.zaldevo.imooc.ui.search.MCMyQuestionSearchActivity;
import com.zaldevo.imooc.ui.view.AllCourseTypeView;
import com.zaldevo.imooc.ui.view.CircleImageView;
import com.zaldevo.imooc.ui.view.SlidingTitileView;
import com.zaldevo.uikit.resolution.MCResolution;
import com.zaldevo.uikit.toast.MCToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the constructor that takes a SparseArray, which the framework does
 * not use when it recreates a fragment (it calls the no-argument one).
 */
@SuppressLint("ValidFragment")
public class MCMenuItemFragment extends MCBaseV4Fragment implements View.OnClickListener, MCLoginBackListener, MCAnalyzeBackBlock {
    /**
     * Replaced by activity.getList() in initView; a list row's position is used directly as an
     * index into this list.
     */
    private List<MenuItemModel> itemModelList = new ArrayList<MenuItemModel>();
    public ListView lv_menu;
    public QuickAdapter adapter;
    private SlidingTitileView mSlidingTitle;
    private AllCourseTypeView mCourseTypeView;
    /**
     * Fragment currently chosen from the menu; rightListener picks its action from this value's
     * type, and null means the scan action.
     */
    private Fragment newContent;
    private String uid;
    private ImageView login_ic;
    private CircleImageView mHeadImageView;
    private TextView name;
    private static final String TAG = "MCMenuItemFragment";
    private SlidingTitileView.IRightListener rightListener;
    /**
     * Fragment cache keyed by Integer.parseInt(model.layout), shared with whoever passed it to the
     * constructor.
     */
    private SparseArray fragments;
    private BroadcastReceiver receiver;
    private Handler mHandler;

    /**
     * Starts with an empty cache, so every fragment is created on its first tap.
     */
    public MCMenuItemFragment() {
        this(new SparseArray());
    }

    /**
     * Callback for login(); the result reaches mHandler 500 ms later, which shows failure texts.
     */
    @Override
    public void OnAnalyzeBackBlock(MCServiceResult arg0, List arg1) {
        Message message = new Message();
        message.what = 0;
        message.obj = arg0;

        mHandler.sendMessageDelayed(message, 500);
    }

    @Override
    public void OnLoginBack(MCCommonResult result) {
    }

    /**
     * A stored UID equal to DEFAULT_UID means no user is logged in.
     */
    private boolean isLogined() {
        String userInfo = MCSaveData.getUserInfo(Contants.UID, getActivity()).toString();
        return !userInfo.equals(Contants.DEFAULT_UID);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The menu is built only when the host layout has info_layout; otherwise nothing is set
        // up, and login_ic stays null so onDestroy skips the unregister.
        View view = getActivity().findViewById(R.id.info_layout);
        if (view != null) {
            initView();
            // Must follow initView, which finds mHeadImageView and name that initData resizes and
            // toggles.
            initData();
            // The title starts with the first entry's name, so the list from the activity needs at
            // least one entry.
            mSlidingTitle.setMidViewText(itemModelList.get(0).name);
            mSlidingTitle.setRightViewImage(R.drawable.saomiao2);
            mSlidingTitle.setOnRightListener(rightListener);
            initAdapter();
            lv_menu.setAdapter(adapter);
            adapter.addAll(itemModelList);
            lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    MenuItemModel model = itemModelList.get(position);
                    // Web course entries keep the scan icon wired to rightListener with newContent
                    // null, so the right button opens the scanner; any other entry clears the icon
                    // through initSlideTitle.
                    if (model.fragment.contains("WebtrnCourseFragment")) {
                        newContent = null;
                        mSlidingTitle.setRightViewImage(R.drawable.saomiao2);
                        mSlidingTitle.setRightViewVisibility(true);
                        mSlidingTitle.setOnRightListener(rightListener);
                        mSlidingTitle.setArrowImageVisibility(false);
                        mSlidingTitle.setOnMidListener((SlidingTitileView.IMidListener) newContent);

                    } else {
                        initSlideTitle();
                    }

                    // Single selection: every flag is cleared, one is set, and the redraw lets
                    // convert restyle the rows.
                    for (MenuItemModel itemModel : itemModelList) {
                        itemModel.currentSelect = false;
                    }
                    model.currentSelect = true;
                    adapter.notifyDataSetChanged();

                    // Selection and title change even when logged out; only a logged-in user gets
                    // the fragment switch, otherwise a login starts with this fragment as
                    // callback.
                    if (isLogined()) {
                        initNewFragment(model);
                    } else {
                        // 未登录状态
                        login();
                    }
                }
            });

            goInfoActivity();

        }
    }

    /**
     * Example: model.layout "3" gives key 3. The first tap builds the class named in
     * model.fragment through its no-argument constructor, hands a CustomFragment its webviewUrl
     * and caches it under 3, and later taps reuse it. The parseInt calls sit outside the try, so
     * layout must be a decimal integer string.
     */
    private void initNewFragment(MenuItemModel model) {
        mSlidingTitle.setMidViewText(model.name);
        newContent = (Fragment) fragments.get(Integer.parseInt(model.layout));
        if (newContent == null) {
            Class<?> newFrag = null;
            try {
                newFrag = Class.forName(model.fragment);
                newContent = (Fragment) newFrag.newInstance();
                if (newContent instanceof CustomFragment) {
                    ((CustomFragment) newContent).setUrl(model.webviewUrl);
                }
                fragments.put(Integer.parseInt(model.layout), newContent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (newContent != null) {
            // The cache key is also passed to the activity as the fragment's tag.
            switchFragment(newContent, Integer.parseInt(model.layout));
        }
    }

    private void goInfo() {
        MCLoginProxy.loginInstance().jumpUserInfo(getActivity());
    }

    /**
     * Used by the login icon; unlike login(), its callback refreshes the header directly.
     */
    private void goLogin() {
        MCLoginProxy.loginInstance().login(getActivity(), new MCAnalyzeBackBlock() {

            @Override
            public void OnAnalyzeBackBlock(MCServiceResult arg0, List arg1) {
                refreshAfterLogin();
            }
        });
    }

    private void login() {
        MCLoginProxy.loginInstance().login(getActivity(), this);
    }

    private void goInfoActivity() {
        if (isLogined()) {
            // This replaces the listener set in initView, when the menu is built for a logged-in
            // user or refreshAfterLogin runs.
            mHeadImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    goInfo();
                }
            });
        }
    }

    /**
     * Resource 0 clears the right image; if the user is logged in, initNewFragment then sets
     * newContent, so rightListener acts on the new fragment's type.
     */
    private void initSlideTitle() {
        newContent = null;
        mSlidingTitle.setRightViewImage(0);
        mSlidingTitle.setRightViewVisibility(true);
        mSlidingTitle.setArrowImageVisibility(false);
        mSlidingTitle.setOnMidListener((SlidingTitileView.IMidListener) newContent);
    }

    private void initData() {
        // Keeps the avatar square, with the side scaled from USER_PIC_WIDTH_SLIDING for the
        // screen.
        ViewGroup.LayoutParams params = mHeadImageView.getLayoutParams();
        params.width = MCResolution.getInstance(getActivity()).scaleWidth(Contants.USER_PIC_WIDTH_SLIDING);
        params.height = params.width;
        mHeadImageView.setLayoutParams(params);

        login_ic = (ImageView) getActivity().findViewById(R.id.login_pic);
        login_ic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                goLogin();
            }
        });

        // If reading fails, uid keeps its earlier value (DEFAULT_UID from the constructor on first
        // build), so the logged-out branch runs.
        try {
            uid = MCSaveData.getUserInfo(Contants.UID, getActivity()).toString();
        } catch (Exception e) {

        }

        if (uid.equals(Contants.DEFAULT_UID)) {
            login_ic.setVisibility(View.VISIBLE);
            mHeadImageView.setVisibility(View.INVISIBLE);
            name.setVisibility(View.INVISIBLE);
        } else {
            refreshAfterLogin();
        }
        // Six actions reach the receiver; the unread-count and message-query actions are accepted
        // but do nothing there.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Contants.USER_LOGIN_ACTION);
        filter.addAction(Contants.USER_LOGOUT_ACTION);
        filter.addAction(Contants.UPDATE_UNREAD_NUM_ACTION);
        filter.addAction(Contants.QUERY_MESSAGE_FINISH_ACTION);
        filter.addAction(Contants.USER_UPDATE_HANDIMG_ACTION);
        filter.addAction(Contants.NICKNAME);
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * The host must be an MCFragmentChangeActivity, or the cast fails. The avatar first gets this
     * fragment's onClick, which goInfoActivity replaces once a user is logged in.
     */
    private void initView() {
        name = (TextView) getActivity().findViewById(R.id.nickname);
        mHeadImageView = (CircleImageView) getActivity().findViewById(R.id.pic);
        mHeadImageView.setOnClickListener(this);
        MCFragmentChangeActivity activity = (MCFragmentChangeActivity) getActivity();
        mSlidingTitle = activity.getSlidingTitle();

        mCourseTypeView = new AllCourseTypeView(getActivity());

        itemModelList = activity.getList();
    }

    public MCMenuItemFragment(SparseArray fragments) {
        // newContent starts as the cached fragment under R.id.mycourse_layout, or null when the
        // cache has none.
        this.newContent = (Fragment) fragments.get(R.id.mycourse_layout);
        this.uid = Contants.DEFAULT_UID;
        this.fragments = fragments;
        rightListener = new SlidingTitileView.IRightListener() {

            @Override
            public void onRightListener() {
                if (newContent instanceof MCAllNoteMenuFragment) {
                    getActivity().startActivity(new Intent(getActivity(), MCMyNoteSearchActivity.class));
                } else if (newContent instanceof MCAllQuestionMenuFragment) {
                    getActivity().startActivity(new Intent(getActivity(), MCMyQuestionSearchActivity.class));
                } else if (newContent instanceof MCAllMyHomeWorkFragment) {
                    getActivity().startActivity(new Intent(getActivity(), MCMyHomeWorkSearchActivity.class));
                } else if (newContent instanceof WebtrnCourseFragment || newContent == null) {
                    // Started from the activity with request code 2, so the scan result goes to
                    // the activity's onActivityResult.
                    getActivity().startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 2);
                }
            }
        };
        // Messages come only from OnAnalyzeBackBlock. Success does nothing, an empty result stays
        // silent, and other failures show a toast only when the result is marked for the user.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                MCServiceResult result = (MCServiceResult) msg.obj;
                if (result.getResultCode() != MCCommonResult.MCResultCode.MC_RESULT_CODE_SUCCESS) {
                    if (result.getResultCode() == MCCommonResult.MCResultCode.MC_RESULT_CODE_EMPTY) {

                    } else {
                        if (result.isExposedToUser()) {
                            MCToast.show(getActivity(), result.getResultDesc());
                        }
                    }
                    super.handleMessage(msg);
                }
            }

        };
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Contants.USER_LOGIN_ACTION)) {
                    refreshAfterLogin();

                } else if (intent.getAction().equals(Contants.USER_LOGOUT_ACTION)) {
                    refreshAfterLogout();

                } else if (intent.getAction().equals(Contants.USER_UPDATE_HANDIMG_ACTION)) {
                    // The sender puts the new avatar address in the "path" extra and the new name
                    // in "newNickName".
                    mHeadImageView.setImageUrl(intent.getStringExtra("path"));
                } else if (intent.getAction().equals(Contants.NICKNAME)) {
                    name.setText(intent.getStringExtra("newNickName"));
                } else if (intent.getAction().equals(Contants.UPDATE_UNREAD_NUM_ACTION) || intent.getAction().equals(Contants.QUERY_MESSAGE_FINISH_ACTION)) {
                }
            }
        };
    }

    /**
     * Has no effect on a built menu, because initView overwrites the list from the activity.
     */
    public void setList(List<MenuItemModel> list) {
        this.itemModelList = list;
    }

    /**
     * Avatar click before login: it only stops any running arrow animation on the title bar.
     */
    @Override
    public void onClick(View arg0) {
        if (mSlidingTitle.getArrowImageView() != null) {
            mSlidingTitle.getArrowImageView().clearAnimation();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment manager attaches the returned view.
        View v = inflater.inflate(R.layout.sliding_behind_layout, null);
        lv_menu = (ListView) v.findViewById(R.id.menu_lv);
        return v;
    }

    /**
     * The untyped QuickAdapter calls the Object overload, which casts to MenuItemModel. Selected
     * rows get the underline, the theme colour and leftIconSelected; others are white with
     * leftIcon. Icon names become resource ids through StringUtils.getResId.
     */
    private void initAdapter() {
        adapter = new QuickAdapter(getActivity(), R.layout.menu_lv_item) {

            protected void convert(BaseAdapterHelper helper, MenuItemModel item) {
                helper.setText(R.id.label_name, item.name);
                if (item.currentSelect) {
                    helper.setVisible(R.id.hor_line, true);
                    helper.setTextColor(R.id.label_name, getResources().getColor(R.color.theme_color));
                    helper.setImageResource(R.id.left_icon, StringUtils.getResId(item.leftIconSelected));
                } else {
                    helper.setVisible(R.id.hor_line, false);
                    helper.setTextColor(R.id.label_name, Color.WHITE);
                    helper.setImageResource(R.id.left_icon, StringUtils.getResId(item.leftIcon));
                }
            }

            @Override
            protected void convert(BaseAdapterHelper helper, Object item) {
                convert(helper, (MenuItemModel) item);
            }
        };
    }

    @Override
    public void onDestroy() {
        // initData looked up login_ic and registered the receiver, unless the host lacked info_layout.
        if (login_ic != null) {
            getActivity().unregisterReceiver(receiver);
        }
        // mCourseTypeView is set only in initView, so it is non-null under the same condition as
        // login_ic.
        if (mCourseTypeView != null) {
            mCourseTypeView.unRegisterReceiver();
        }
        super.onDestroy();
    }

    /**
     * Reads the UID, nickname and picture address saved by the login. The default image is shown
     * unless the address loads, and goInfoActivity then makes the avatar open the profile.
     */
    public void refreshAfterLogin() {
        uid = MCSaveData.getUserInfo(Contants.UID, getActivity()).toString();
        name.setVisibility(View.VISIBLE);
        login_ic.setVisibility(View.INVISIBLE);
        mHeadImageView.setVisibility(View.VISIBLE);

        String username = MCSaveData.getUserInfo(Contants.NICKNAME, getActivity()).toString();
        name.setText(username);

        String picUrl = MCSaveData.getUserInfo(Contants.PIC, getActivity()).toString();
        mHeadImageView.setDefaultImageResId(R.drawable.user_default_img);
        mHeadImageView.setImageUrl(picUrl);
        goInfoActivity();
    }

    /**
     * Only hides and clears the header. The avatar keeps its profile click listener but is
     * invisible.
     */
    public void refreshAfterLogout() {
        uid = MCSaveData.getUserInfo(Contants.UID, getActivity()).toString();
        name.setVisibility(View.INVISIBLE);
        name.setText("");
        login_ic.setVisibility(View.VISIBLE);
        mHeadImageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Does nothing while detached or when the host is not an MCFragmentChangeActivity, which does
     * the actual swap.
     */
    private void switchFragment(Fragment fragment, int tag) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof MCFragmentChangeActivity) {
            MCFragmentChangeActivity ra = (MCFragmentChangeActivity) getActivity();
            ra.switchContent(fragment, tag);
        }
    }

}
