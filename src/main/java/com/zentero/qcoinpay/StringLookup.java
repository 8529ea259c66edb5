/*
 * Maps each StringKeys value to the Chinese text shown on the page.
 */
package com.zentero.qcoinpay;

public class StringLookup {
    public static String lookup(StringKeys key) {
        // This switch expression has no default, so it must cover every constant; a key added to
        // StringKeys without a case here fails to compile.
        return switch (key) {
            case goback -> "返回";
            case tip_logname -> "登录账号：";
            case tip_logpwd -> "请输入登录密码";
            case tip_setpay_pwd -> "请设置支付密码";
            case tip_surepay_pwd -> "请确认支付密码";
            case tip_pwd_des -> "支付密码用于确认每笔支付";
            case tip_setsafe_question -> "设置密保问题";
            case tip_setsafe_answer -> "密保答案";
            case tip_answer_des -> "密保答案用于找回支付密码，请牢记";
            case tip_sure_commit -> "确认提交";
            case tip_logpwd_empty -> "登录密码不能为空";
            case tip_paypwd_empty -> "支付密码不能为空";
            case tip_pwd_differ -> "两次输入的支付密码不一致";
            case tip_answer_empty -> "密保答案不能为空";
        };
    }
}
