/*
 * Keys for every text on the safe setup page; StringLookup maps each key to its Chinese string.
 */
package com.zentero.qcoinpay;

public enum StringKeys {
    goback, tip_logname, tip_logpwd, tip_setpay_pwd, tip_surepay_pwd, tip_pwd_des, tip_setsafe_question,
    tip_setsafe_answer, tip_answer_des, tip_sure_commit, tip_logpwd_empty, tip_paypwd_empty, tip_pwd_differ,
    tip_answer_empty
}
