/*
 * Builds a full-screen login dialog whose view tree is made entirely in code and rebuilt on each
 * switch between three pages: login, register and contact. The constructor loads drawables and
 * strings through a ResourceProvider. showPage then clears the shared root layout, adds a card for
 * the chosen mode and refills the name and password fields from LoginManager. Clicks arrive in
 * onClick, which either swaps pages or calls login; login checks the name and hands name, password
 * and a numeric flag to the basic_service plugin, with a LoginCallback for the reply. Pressing
 * back reports a cancel result through LoginManager.
 */
package com.alnoren.sdk.plugin.wanw.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alravio.sdk.lib.internal.ResourceProvider;
import com.alravio.sdk.lib.util.DisplayUtil;
import com.alravio.sdk.lib.util.Logger;
import com.alravio.sdk.lib.widget.LoadingDialog;
import com.alravio.sdk.plugin.PluginManager;
import com.alravio.sdk.plugin.interfaces.modelinterface.LoginPlugin;
import com.alravio.sdk.reslut.Result;
import com.alravio.sdk.reslut.UserResultCode;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The dialog listens to its own buttons: each clickable view built in showPage registers this
 * dialog as its listener, and onClick tells them apart only by view id.
 */
public class LoginDialog extends Dialog implements View.OnClickListener {
   /**
    * Tag passed to Logger when name validation fails.
    */
   String TAG = "LoginDialog";

    /** 登录按钮Id */
    private final int idLogin = -16773119;

    /** 游戏注册按钮Id */
    private final int idRegister = -16773118;
    /** 游戏联系方式Id */
    private final int idContact = -16773117;

    /** 立刻注册按钮Id */
    private final int idRegisterNow = -16773116;

    /** 返回按钮Id */
    private final int idBack = -16773115;

    // QQ图标Id
    private final int idQq = -16773114;

    /**
     * Page modes used as case labels in showPage; any other value makes showPage throw
     * IllegalArgumentException before the layout is touched.
     */
    private final int MODE_LOGIN = 0;
    private final int MODE_REGISTER = 1;
    private final int MODE_CONTACT = 2;

    /**
     * Current page; fillSavedAccount reads it to decide between restoring saved credentials and
     * generating new ones.
     */
    private int mode = MODE_LOGIN;

    /**
     * Account name generated when a non-login page is filled. isNameUnchanged compares the name
     * field against it, and it stays null until such a page has been filled.
     */
    String accountName;

    /** Dialog的Context */
    private Context context;

    /**
     * Looks up strings by key and drawables by file name under alnoren/user; it must be loaded
     * before any page is built.
     */
    private ResourceProvider resources;

    /** 根布局 */
    private RelativeLayout root;

    /**
     * 用户名输入框
     */
    EditText nameEdit;

    /**
     * 用户密码输入框
     */
    private EditText passwordEdit;

    /**
     * Red error line above the fields, recreated on every page; showTip writes into it.
     */
    TextView tipView;

    /**
     * Spinner shown at the start of login and dismissed there only when the name fails validation.
     */
    LoadingDialog progress;

    /**
     * Order matters here: resources are loaded and root is created before showPage runs, because
     * showPage reads both. setContentView then attaches root at match-parent size.
     */
    public LoginDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.context = context;

        progress = new LoadingDialog(context, true);

        resources = new ResourceProvider(context);
        resources.addResourceDir("alnoren/user", new String[]{"drawable"});
        resources.addValuesFiles("alnoren/user", "string", new String[]{"values.xml"});
        resources.load();


        // 设置在根布局的背景颜色
        RelativeLayout.LayoutParams rootLp = null;
        root = new RelativeLayout(context);
        // 0x80000000 is ARGB black with alpha 0x80, about half opaque; on the translucent
        // fullscreen theme it dims whatever lies behind the card.
        root.setBackgroundColor(0x80000000);
        root.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        rootLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        /** 初始化登录主页面 **/
        this.showPage(MODE_LOGIN);

        setContentView(root, rootLp);
    }

    /**
     * Resolves the title first, so an unknown mode throws before anything changes; then it removes
     * every child of root and builds a new card. tipView is reassigned on every page, while
     * nameEdit and passwordEdit are reassigned only on the login and register pages.
     */
    private void showPage(int mode) {
        Context ctx = this.context;
        String title;

        switch (mode) {
            case MODE_LOGIN:
                title = getString("login_dialog_titile_login");
                break;
            case MODE_REGISTER:
                title = getString("login_dialog_titile_register");
                break;
            case MODE_CONTACT:
                title = getString("login_dialog_titile_contact");
                break;
            default:
                throw new IllegalArgumentException();
        }
        // The mode is stored only after the title lookup has succeeded, so a bad mode leaves the
        // previous mode in place.
        this.mode = mode;

        //////// 往父根布局中插入一子根布局  ///////// 
        RelativeLayout root = this.root;
        // Removing all views discards the previous page, including its edit texts and any input
        // typed into them.
        root.removeAllViews();

        LinearLayout v = new LinearLayout(ctx);
        v.setOrientation(LinearLayout.VERTICAL);
        
        //设置根布局宽度
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(dpToPx(330), ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lp;

        Drawable dr = getDrawable("login_background.9.png");
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable; the
        // same check repeats for each background below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackgroundDrawable(dr);
        } else {
            v.setBackground(dr);
        }
        root.addView(v, p);

        /**  加载title_background布局  **/ 
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        dr = getDrawable("title_background.9.png");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackgroundDrawable(dr);
        } else {
            layout.setBackground(dr);
        }
        {
            // The title bar is 50 dp high, inset 14 dp on the left and top and 15 dp on the right
            // inside the card.
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(50));
            lp.setMargins(dpToPx(14), dpToPx(14), dpToPx(15), 0);
        }
        v.addView(layout, lp);

        ImageView iv = new ImageView(ctx);
        iv.setImageDrawable(getDrawable("title_icon.png"));
        {
            lp = new LinearLayout.LayoutParams(dpToPx(32), dpToPx(31));
            lp.setMargins(dpToPx(22), dpToPx(11), 0, 0);
        }
        layout.addView(iv, lp);

        TextView tv = new TextView(ctx);
        tv.setText(title);
        tv.setTextColor(0xff000000);
        {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.leftMargin = dpToPx(4);
        }
        layout.addView(tv, lp);

        RelativeLayout tipLayout = new RelativeLayout(ctx);
        tipLayout.setGravity(Gravity.CENTER);
        {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        v.addView(tipLayout, lp);

        this.tipView = tv = new TextView(ctx);
        // INVISIBLE rather than GONE keeps the tip's row in the layout, and the single space gives
        // it one line of height, so showing a tip later does not shift the fields below.
        tv.setVisibility(View.INVISIBLE);
        tv.setTextColor(0xffff0000);
        tv.setText(" ");
        {
            p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tipLayout.addView(tv, p);

        // Login and register share the same two fields and button row; only the button labels,
        // colours and ids differ.
        if (mode == MODE_LOGIN || mode == MODE_REGISTER) {
            /** 插入一用户名或密码子布局  ***/
            layout = new LinearLayout(ctx);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            dr = getDrawable("edit_background.png");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                layout.setBackgroundDrawable(dr);
            } else {
                layout.setBackground(dr);
            }
            {
                // Row height is Dimens.editHeight, 40 dp, and the 28 dp side margins equal
                // Dimens.horizontalMargin.
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(Dimens.editHeight));
                lp.gravity = Gravity.CENTER_HORIZONTAL; //让用户名或密码单独一层布局是剧中显示的
                lp.setMargins(dpToPx(28), 0, dpToPx(28), 0);
            }
            v.addView(layout, lp);

            // create label
            TextView letters = new TextView(ctx);
            letters.setTextSize(16);
            letters.setText(getString("login_dialog_tv_user_name"));
            letters.setTextColor(0xff555555);
            {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(dpToPx(Dimens.labelIndent), 0, 0, 0);
            }
            layout.addView(letters, lp);

            // create edittext
            EditText edit = new EditText(ctx);
            this.nameEdit = edit;
            edit.setSingleLine();
            edit.setTextSize(16);
            edit.setTextColor(0xff555555);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // With the EditText's own background removed, the row's edit_background image acts
                // as the field frame.
                edit.setBackgroundDrawable(null);
            } else {
                edit.setBackground(null);
            }
            edit.setHint(getString("login_dialog_et_hint_name"));
            edit.setPadding(0, 0, 0, 0);
            {
                lp = new LinearLayout.LayoutParams(dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layout.addView(edit, lp);

            /*** 插入密码布局 **/
            layout = new LinearLayout(ctx);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            dr = getDrawable("edit_background.png");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                layout.setBackgroundDrawable(dr);
            } else {
                layout.setBackground(dr);
            }
            {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(Dimens.editHeight));
                lp.gravity = Gravity.CENTER_HORIZONTAL;    //让用户名或密码单独一层布局是剧中显示的
                lp.setMargins(dpToPx(28), dpToPx(15), dpToPx(28), 0);
            }
            v.addView(layout, lp);

            // create label
            letters = new TextView(ctx);
            letters.setText(getString("login_dialog_tv_user_passwd"));

            letters.setTextSize(16);
            letters.setTextColor(0xff555555);
            {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(dpToPx(Dimens.labelIndent), 0, 0, 0);
            }
            layout.addView(letters, lp);

            // create edittext
            EditText editText = new EditText(ctx);
            editText.setSingleLine();
            editText.setTextColor(0xff555555);
            editText.setTextSize(16);
            this.passwordEdit = editText;
            editText.setHint(getString("login_dialog_et_hint_passwd"));
            editText.setPadding(0, 0, 0, 0);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                editText.setBackgroundDrawable(null);
            } else {
                editText.setBackground(null);
            }
            {
                lp = new LinearLayout.LayoutParams(dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layout.addView(editText, lp);

            //******** 插入一主要操作按钮（去注册）和次主要操作按钮（去登录）  ********//
            layout = new LinearLayout(ctx);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(dpToPx(28), dpToPx(15), dpToPx(28), 0);
            }
            v.addView(layout, lp);

            // Left button: on the login page it opens the register page through idRegister; on the
            // register page it returns to login through idBack.
            MessageView btn = new MessageView(ctx);
            if (mode == MODE_LOGIN) {
                btn.setStateDrawables(getDrawable("btn_yellow_nomal.png"), getDrawable("btn_yellow_press.png"));
                btn.setMessage(getString("login_dialog_btn_register"));
                btn.setId(idRegister);
            } else {
                btn.setStateDrawables(getDrawable("btn_green_nomal.png"), getDrawable("btn_green_press.png"));
                btn.setMessage(getString("dialog_back"));
                btn.setId(idBack);
            }
            btn.setMessageColor(0xffffffff);
            btn.setOnClickListener(this);
            {
                lp = new LinearLayout.LayoutParams(dpToPx(Dimens.buttonWidth), dpToPx(Dimens.buttonHeight));
            }
            layout.addView(btn, lp);

            // Right button: on login it sends idLogin and on register it sends idRegisterNow; both
            // end in login() with different flags.
            btn = new MessageView(ctx);

            if (mode == MODE_LOGIN) {
                btn.setStateDrawables(getDrawable("btn_green_nomal.png"), getDrawable("btn_green_press.png"));
                btn.setMessage(getString("login_dialog_btn_login"));
                btn.setId(idLogin);
            } else {
                btn.setStateDrawables(getDrawable("btn_yellow_nomal.png"), getDrawable("btn_yellow_press.png"));
                btn.setMessage(getString("login_dialog_btn_register_now"));
                btn.setId(idRegisterNow);
            }
            btn.setMessageColor(0xffffffff);
            btn.setOnClickListener(this);
            {
                // Both buttons measure Dimens.buttonWidth by buttonHeight, 128 by 45 dp, and the
                // second sits 14 dp to the right of the first.
                lp = new LinearLayout.LayoutParams(dpToPx(Dimens.buttonWidth), dpToPx(Dimens.buttonHeight));
                lp.leftMargin = dpToPx(14);
            }
            layout.addView(btn, lp);
        } else {
            //******** 联系游戏客服   ********//  
            layout = new LinearLayout(ctx);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(dpToPx(28), dpToPx(10), dpToPx(28), 0);
            }
            v.addView(layout, lp);

            tv = new TextView(ctx);
            tv.setTextColor(0xff000000);
            tv.setGravity(Gravity.CENTER);
            tv.setText(getString("login_dialog_tel"));
            dr = getDrawable("tv_background.png");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                tv.setBackgroundDrawable(dr);
            } else {
                tv.setBackground(dr);
            }
            {
                lp = new LinearLayout.LayoutParams(dpToPx(75), dpToPx(31));
            }
            layout.addView(tv, lp);

            tv = new TextView(ctx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Makes the contact value selectable so it can be copied; the outer check repeats
                // the one inside enableTextSelect.
                enableTextSelect(tv);
            }
            tv.setTextColor(0xff000000);
            tv.setPadding(dpToPx(5), 0, 0, 0);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setText(getString("login_dialog_tel_values"));
            dr = getDrawable("tv_background2.png");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                tv.setBackgroundDrawable(dr);
            } else {
                tv.setBackground(dr);
            }

            {
                lp = new LinearLayout.LayoutParams(dpToPx(180), dpToPx(31));
                lp.leftMargin = dpToPx(7);
            }
            layout.addView(tv, lp);

            layout = new LinearLayout(ctx);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(dpToPx(28), dpToPx(15), dpToPx(28), 0);
            }
            v.addView(layout, lp);

            tv = new TextView(ctx);
            tv.setTextColor(0xff000000);
            tv.setText(getString("login_dialog_qq"));
            tv.setGravity(Gravity.CENTER);
            dr = getDrawable("tv_background.png");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                tv.setBackgroundDrawable(dr);
            } else {
                tv.setBackground(dr);
            }
            {
                lp = new LinearLayout.LayoutParams(dpToPx(75), dpToPx(31));
            }
            layout.addView(tv, lp);

            tv = new TextView(ctx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                enableTextSelect(tv);
            }
            tv.setText(getString("login_dialog_qq_values"));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(0xff000000);
            tv.setPadding(dpToPx(5), 0, 0, 0);
            dr = getDrawable("tv_background2.png");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                tv.setBackgroundDrawable(dr);
            } else {
                tv.setBackground(dr);
            }
            {
                lp = new LinearLayout.LayoutParams(dpToPx(180), dpToPx(31));
                lp.leftMargin = dpToPx(7);
            }
            layout.addView(tv, lp);

            MessageView btn = new MessageView(ctx);
            btn.setStateDrawables(getDrawable("btn_green_nomal.png"), getDrawable("btn_green_press.png"));
            btn.setMessage(getString("dialog_back"));
            btn.setMessageColor(0xffffffff);
            btn.setId(idBack);
            btn.setOnClickListener(this);
            {
                lp = new LinearLayout.LayoutParams(dpToPx(Dimens.buttonWidth), dpToPx(Dimens.buttonHeight));
                lp.topMargin = dpToPx(23);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
            }
            v.addView(btn, lp);
        }

        //******** 显示底部联系方式   ********//
        RelativeLayout bottom = new RelativeLayout(ctx);
        {
            // The bottom strip is one button height tall and sits 14 dp below the content. It
            // holds a hidden icon group on the left and the contact link on the right.
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(Dimens.buttonHeight));
            lp.topMargin = dpToPx(14);
        }
        v.addView(bottom, lp);

        layout = new LinearLayout(ctx);
        // The icon group starts GONE and nothing in this class makes it visible. If it were shown,
        // a tap on the QQ icon would reach onClick with idQq, which falls to the default case.
        layout.setVisibility(View.GONE);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        {
            p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            p.setMargins(dpToPx(25), dpToPx(0),0, dpToPx(15));
        }
        bottom.addView(layout, p);

        ImageView img = new ImageView(ctx);
        img.setImageDrawable(getDrawable("title_icon.png"));
        {
            lp = new LinearLayout.LayoutParams(dpToPx(25), dpToPx(25));
        }
        layout.addView(img, lp);

        iv = new ImageView(ctx);
        iv.setId(idQq);
        iv.setOnClickListener(this);
        iv.setImageDrawable(getDrawable("qq.png"));
        {
            lp = new LinearLayout.LayoutParams(dpToPx(25), dpToPx(25));
            lp.leftMargin = dpToPx(15);
        }
        layout.addView(iv, lp);

        tv = new TextView(ctx);
        // The contact link is built on every page, including the contact page itself, where
        // tapping it rebuilds that same page.
        tv.setId(idContact);
        tv.setOnClickListener(this);
        tv.setText(getString("login_dialog_bottom_contact"));
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  //下划线  
        tv.setTextColor(0xff0000ff);
        {
            p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.rightMargin = dpToPx(25);
            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        bottom.addView(tv, p);

        // Runs after the fields exist so it can fill them; which values it uses depends on the
        // mode stored above.
        fillSavedAccount();
    }

    @SuppressLint("NewApi")
    private static void enableTextSelect(TextView view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setTextIsSelectable(true);
        }
    }

    @SuppressLint("NewApi")
    private static void setBackgroundCompat(View view, Drawable dr) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(dr);
        } else {
            view.setBackground(dr);
        }
    }

    /**
     * On the login page it restores the name and password held by LoginManager, leaving a field
     * untouched when its stored value is null or empty. On any other page it asks LoginManager for
     * a fresh account name, kept in accountName for isNameUnchanged, and a random password, and
     * writes both into the fields. Each visit to the register page therefore proposes new
     * credentials.
     */
    final void fillSavedAccount() {
        if (mode == MODE_LOGIN) {
            String name = LoginManager.getInstance().getName();
            if (!TextUtils.isEmpty(name)) {
                this.nameEdit.setText(name);
            }
            String passwd = LoginManager.getInstance().getPasswd();
            if (!TextUtils.isEmpty(passwd)) {
                this.passwordEdit.setText(passwd);
            }
        } else {
            this.accountName = LoginManager.getInstance().generateAccountName();
            this.nameEdit.setText(accountName);

            String passwd = LoginManager.getInstance().generateRandomPassword();
            this.passwordEdit.setText(passwd);
        }
    }

    /**
     * Every size in this class is given in dp and converted here using the dialog's context.
     */
    private int dpToPx(float value) {
        return DisplayUtil.dpToPx(context, value);
    }

    private String getString(String name) {
        return resources.getString(name);
    }

    private Drawable getDrawable(String fileName) {
        return resources.getDrawable(fileName);
    }

    private static void doNothing() {
    }

    /**
     * Sizes in dp, passed through dpToPx at each use. The non-final ones are plain static fields,
     * so changing one affects every page built afterward.
     */
    final static class Dimens {

        public static final float horizontalMargin = 28;
        public static final float verticalMargin = 15;

        public static final int invalidValue = Integer.MIN_VALUE;

        public static float spacingSmall = 7;
        public static float spacingMedium = 7;
        public static float spacingLarge = 21;
        public static float buttonHeight = 45;
        public static float buttonWidth = 128;

        public static float labelIndent = 8;
        public static float editHeight = 40;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case idRegister:
                showPage(MODE_REGISTER);
                break;
            case idBack:
                showPage(MODE_LOGIN);
                break;
            case idRegisterNow:
                boolean unchanged = isNameUnchanged();
                int flag = (unchanged ? 2 : 4) | 1;
                login(flag);
                break;
            case idLogin:
                login(1);
                break;
            case idContact:
                showPage(MODE_CONTACT);
                break;
            default:
                break;
        }
    }

    /**
     * True only while the name field equals the generated accountName exactly; while accountName
     * is still null, equals returns false.
     */
    boolean isNameUnchanged() {
        return this.nameEdit.getText().toString().equals(this.accountName);
    }

    /**
     * Shows the spinner, then validates only the name. On failure it dismisses the spinner, shows
     * and logs the message, and returns. On success the spinner stays up, and the name, password
     * and flag go to the basic_service plugin under key_user_name and key_user_passwd. A
     * LoginCallback holding this dialog and both values receives the reply. The password is sent
     * as typed, even when empty.
     */
    private void login(int flag) {
        this.progress.show();

        String name = this.nameEdit.getText().toString();
        String password = this.passwordEdit.getText().toString();
        ValidationResult result = validateName(name);

        if (!result.valid) {
            this.progress.dismiss();
            showTip(result.message);
            Logger.error(TAG, result.message);
            return;
        }

        LoginPlugin loginPlugin = getBasicService();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("key_user_name", name);
        map.put("key_user_passwd", password);

        //请求服务器认证
        loginPlugin.requestAccessToken(flag, map, new LoginCallback(this, name, password));
    }

    /**
     * Replaces the tip text and reveals the row reserved for it when the page was built.
     */
    void showTip(String tip) {
        this.tipView.setText(tip);
        this.tipView.setVisibility(View.VISIBLE);
    }

    /**
     * Checks run in order, and the first failure decides the message: empty, all-numeric, length
     * outside 5 to 32, then any character other than letters, digits, hyphen, at sign and
     * underscore. For example, abc fails on length, 12345 on the numeric rule and user.name on
     * characters, while alice_01 passes.
     */
    private ValidationResult validateName(String name) {
        ValidationResult result = new ValidationResult();
        result.valid = false;
        if (TextUtils.isEmpty(name)) {
            result.message = getString("login_dialog_name_tip_empty");
        } else if (isNumeric(name)) {
            result.message = getString("login_dialog_name_tip_isdigit");
        } else if (name.length() < 5 | name.length() > 32) {
            result.message = getString("login_dialog_name_tip_length");
        } else if (isInvalidName(name)) {
            result.message = getString("login_dialog_name_tip_punctuation");
        } else {
            result.valid = true;
        }

        return result;
    }

    /**
     * Holder returned by validateName; message is set only when valid is false.
     */
    final class ValidationResult {
        boolean valid;
        String message;
    }


    /**
     * Matches the whole string: an optional sign, digits of which the first is 1 to 9, then an
     * optional decimal part. So 12345 and -12.5 count as numeric, while 01234 does not, because it
     * starts with 0.
     */
    private static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[+-]?[1-9]+[0-9]*(\\.[0-9]+)?");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    private static boolean isInvalidName(String name) {
        // matches() tests the whole input against the character class repeated 5 to 32 times, so a
        // name is invalid as soon as any one character falls outside it.
        Pattern pattern = Pattern.compile("([-@_a-zA-Z0-9]){5,32}$");
        Matcher matcher = pattern.matcher(name);
        return !matcher.matches();
    }

    /**
     * Fetches the plugin registered under basic_service. The cast throws ClassCastException if
     * that plugin is not a LoginPlugin, and a null result passes through to login.
     */
    private static LoginPlugin getBasicService() {
        return (LoginPlugin) PluginManager.getInstance(null).getPlugin("basic_service");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Result result = new Result();
            // 取消登录
            result.code = UserResultCode.CODE_LOGIN_CANCEL;
            result.err_msg = getString("login_dialog_cancel");
            LoginManager.getInstance().notifyUserListener(result);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
