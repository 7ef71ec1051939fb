/*
 * Holds one question entry with its text fields and answer, all strings.
 */
package com.evvovo.responbean;

/**
 * 问答
 */
public class GetInstitutionsQuestionlistRsp {
    public String title;
    public String notes;
    public String username;
    public String addtime;
    public String answer;
}
