/*
 * Exam paging request built on AppUserT. Page, ExamId and IsContinue have accessors, while
 * QuestionId, FunctionType and ExamRecordId are public fields only.
 */
package com.cl.yikaotong.bean;

import com.cl.yikaotong.callback.bean.AppUserT;
import com.cl.yikaotong.callback.bean.Page;

public class request_ExamPage extends AppUserT
{
  public Page Page;

  public String QuestionId;
  public String getExamId() {
    return ExamId;
  }

  public void setExamId(String examId) {
    ExamId = examId;
  }

  public String ExamId;

  public Page getPage() {
    return Page;
  }

  public void setPage(Page page) {
    Page = page;
  }

  public boolean isIsContinue() {
    return IsContinue;
  }

  public void setIsContinue(boolean isContinue) {
    IsContinue = isContinue;
  }

  /**
   * False until set, with isIsContinue as its getter.
   */
  public boolean IsContinue;
  public int FunctionType;
  public String ExamRecordId;

}
