/*
 * Base fragment that builds a shared screen: a title bar with a title and two buttons above a
 * content container. onAttach stores the activity. onCreateView then inflates the base layout,
 * looks up the bar views, calls the subclass's initData, inflates the layout id it set, calls
 * initViews with the container, and finally sends both bar buttons to the subclass's onClick. The
 * bar setters touch those views directly, so they are valid from initData onward and throw
 * NullPointerException before onCreateView has found them. The openActivity overloads all reduce
 * to one method that builds and starts an Intent.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.shop.R;

@SuppressLint("InflateParams")
abstract public class TitleBarFragment extends Fragment implements View.OnClickListener {
    /**
     * Passing this sentinel to openActivity means no Intent flags are added, so the flags value -1
     * itself can never be applied.
     */
    public final static int FLAG_NONE = -1;
    /**
     * It is set in onAttach, which runs before onCreateView, so initData and initViews can use it.
     */
    protected Activity activity;
    /**
     * 标题栏
     */
    private RelativeLayout headLayout;
    private TextView titleView;
    private Button leftButton;
    private Button rightButton;
    /**
     * 内容布局
     */
    private LinearLayout contentLayout;
    /**
     * The value stays 0 until a subclass calls setContentLayoutId in initData, and onCreateView
     * inflates whatever it holds afterwards.
     */
    private int contentLayoutId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_base_title, container,
                false);
        // 头部
        headLayout = (RelativeLayout) view.findViewById(R.id.head_layout);
        titleView = (TextView) view.findViewById(R.id.head_title);
        leftButton = (Button) view.findViewById(R.id.head_left);
        rightButton = (Button) view.findViewById(R.id.head_right);
        // 内容
        contentLayout = (LinearLayout) view.findViewById(R.id.llContent);

        // 在这里触发初始化
        initData();
        // The content is inflated without a parent, so the root's own layout params are dropped
        // and the container's defaults apply when it is added below.
        View contentView = inflater.inflate(contentLayoutId, null);
        contentLayout.addView(contentView);
        // initViews gets the container, not the inflated root, so findViewById searches the whole
        // content area.
        initViews(contentLayout);

        // 头部的点击事件
        leftButton.setOnClickListener(this);
        // Both listeners are set after initViews, so anything set on these buttons there is
        // overwritten, and both buttons go to this fragment's onClick.
        rightButton.setOnClickListener(this);
        return view;
    }

    /**
     * 当前fragment需要初始化的变量赋值 在InflateView之前 因为setContentLayoutId方法需在这里调用
     */
    abstract protected void initData();

    /**
     * 初始化View的引用
     * 
     * @param contentView
     *            根节点 可以使用findViewById来获取控件
     */
    abstract protected void initViews(View contentView);

    /**
     * 设置头部标题文字
     * 
     * @param title
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 设置头部是否显示
     * 
     * @param visibility
     */
    public void setHeadVisibility(int visibility) {
        headLayout.setVisibility(visibility);
    }

    /**
     * 设置当前Fragment的内容布局
     * 
     * @param layoutId
     */
    public void setContentLayoutId(int layoutId) {
        this.contentLayoutId = layoutId;
    }

    /**
     * 设置左边按钮文字
     * 
     * @param title
     */
    public void setLeftText(String title) {
        leftButton.setText(title);
        // Clearing the background with resource 0 makes the button show as plain text.
        // setLeftBackground can restore a background later.
        leftButton.setBackgroundResource(0);
        leftButton.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左边按钮左边图标
     * 
     * @param leftIconId
     */
    public void setLeftIcon(int leftIconId) {
        // setCompoundDrawables uses the bounds already on the drawable, so the bounds are set to
        // its minimum width and height before it is placed on the left.
        Drawable drawable = getResources().getDrawable(leftIconId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        leftButton.setCompoundDrawables(drawable, null, null, null);
        leftButton.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左边按钮背影图标
     * 
     * @param backgroundId
     */
    public void setLeftBackground(int backgroundId) {
        leftButton.setBackgroundResource(backgroundId);
        leftButton.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左边按钮显示状态
     * 
     * @param visibility
     */
    public void setLeftVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    /**
     * 设置右边按钮文字
     * 
     * @param title
     */
    public void setRightText(String title) {
        rightButton.setText(title);
        // As on the left, setting text clears any background that setRightBackground applied.
        rightButton.setBackgroundResource(0);
        rightButton.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右边按钮右边图标
     * 
     * @param rightIconId
     */
    public void setRightIcon(int rightIconId) {
        Drawable drawable = getResources().getDrawable(rightIconId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        // It is sized as in setLeftIcon, but placed in the right compound slot.
        rightButton.setCompoundDrawables(null, null, drawable, null);
        rightButton.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右边按钮背影图标
     * 
     * @param backgroundId
     */
    public void setRightBackground(int backgroundId) {
        rightButton.setBackgroundResource(backgroundId);
        rightButton.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右边按钮显示状态
     * 
     * @param visibility
     */
    public void setRightVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    /**
     * 打开一个activity
     * 
     * @param cls
     * @param flags
     * @param isFinish
     *            如果为true则以startActivityForResult方式打开
     * @param requestCode
     *            请求码
     * @param bundle
     */
    public void openActivity(Class<?> cls, int flags, boolean isFinish,
            int requestCode, Bundle bundle, int result) {
        // Flags are added only when they are not FLAG_NONE, and extras only when bundle is
        // non-null. The Fragment's startActivityForResult sends the result back to this fragment's
        // onActivityResult.
        Intent intent = new Intent(activity, cls);
        if (flags != FLAG_NONE) {
            intent.addFlags(flags);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (isFinish) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    /**
     * 打开一个activity
     * 
     * @param cls
     * @param flags
     *            Intent flag标识
     * @param isFinish
     *            如果为true则以startActivityForResult方式打开
     * @param requestCode
     *            请求码
     * @param bundle
     */
    public void openActivity(Class<?> cls, int flags, boolean isFinish,
            int requestCode, Bundle bundle) {
        // The shorter overloads chain down to the six-argument form. This one passes 0, the next a
        // null bundle, and the last FLAG_NONE.
        openActivity(cls, flags, isFinish, requestCode, bundle, 0);
    }

    /**
     * 打开一个activity
     * 
     * @param cls
     * @param flags
     *            Intent flag标识
     * @param isFinish
     *            如果为true则以startActivityForResult方式打开
     * @param requestCode
     *            请求码
     */
    public void openActivity(Class<?> cls, int flags, boolean isFinish,
            int requestCode) {
        openActivity(cls, flags, isFinish, requestCode, null);
    }

    /**
     * 打开一个activity
     * 
     * @param cls
     * @param isFinish
     *            如果为true则以startActivityForResult方式打开
     * @param requestCode
     *            请求码
     */
    public void openActivity(Class<?> cls, boolean isFinish, int requestCode) {
        openActivity(cls, FLAG_NONE, isFinish, requestCode);
    }

}
