/*
 * Shows the service agreement, which is held as a fixed string, in a text view and closes when the
 * back icon is tapped; it sends no requests and ignores replies.
 */
package com.valnevan.xiaogong.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.base.BaseActivity;

/**
 * 服务协议
 */
public class ProtocolActivity extends BaseActivity {
    /**
     * 服务协议的内容
     */
    private static final String PROTOCOL_TEXT = "小工服务协议\n\n"
            + "一、协议的范围\n"
            + "本协议是您（服务人员）与小工平台之间关于注册、使用平台接单服务所订立的协议。您在注册页面点击获取验证码并完成注册，即表示您已阅读并同意本协议的全部内容。\n\n"
            + "二、账号注册与资料\n"
            + "1. 您应使用本人的手机号码注册，并如实填写真实姓名、身份证号码、服务城市及服务技能。\n"
            + "2. 您上传的身份证照片与职业证明须真实有效。资料提交后由平台审核，审核通过前或资料被驳回时，平台可限制接单。\n"
            + "3. 账号与密码由您自行保管，因保管不善造成的损失由您自行承担。忘记密码时可通过手机验证码重置。\n\n"
            + "三、接单与服务\n"
            + "1. 您可以设置立即服务、预约服务或休息等接单模式，平台按您的模式与技能推送订单。\n"
            + "2. 接单后请按约定的时间与地址上门服务，无法履约时应及时取消并说明原因。\n"
            + "3. 服务完成后，请如实填写服务项目与材料费用；平台按公示的比例收取平台服务费。\n\n"
            + "四、费用与提现\n"
            + "用户支付后，服务收入计入您的账户余额。提现须遵守平台公示的最低金额、每日限额与提现时间。\n\n"
            + "五、行为规范\n"
            + "您不得私下向用户收取额外费用，不得泄露用户的个人信息，不得以任何方式损害用户或平台的合法权益。违反本协议的，平台有权视情节暂停或终止您的账号。\n\n"
            + "六、其他\n"
            + "平台可根据业务需要修改本协议，修改后的协议在平台公布后生效。如有疑问，请联系平台客服。";

    @BindView(R.id.back_ico)
    ImageView backIco;          //返回键
    @BindView(R.id.msg_tv)
    TextView msgTv;             //协议内容

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_protocol);
        // Binding must follow setContentView, because ButterKnife looks the views up in the layout
        // that was just inflated; before this call backIco and msgTv are null.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The text is bundled in the app, so changing the agreement means changing the constant;
        // no copy is read from a server.
        msgTv.setText(PROTOCOL_TEXT);
    }

    @Override
    protected void initListener() {
        backIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen opened the agreement.
                finish();
            }
        });
    }

    /**
     * Empty because this screen sends no API requests and so has no replies to handle.
     */
    @Override
    protected void setHandlerMessage(JSONObject jsonObject) {

    }
}
