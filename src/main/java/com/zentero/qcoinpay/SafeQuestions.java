/*
 * The fixed security questions the picker offers; the first one is shown by default.
 */
package com.zentero.qcoinpay;

public class SafeQuestions {
    public static final String[] questions = {
        "您母亲的姓名是？", "您父亲的姓名是？", "您的出生地是？", "您小学班主任的姓名是？", "您最喜欢的一本书是？"
    };
}
