/*
 * Request bean adding a question id and feedback text to the AppUserT fields. Both can be set
 * through public fields or accessors.
 */
package com.cl.yikaotong.bean;

import com.cl.yikaotong.callback.bean.AppUserT;

 public class request_ReportWrongQuestion extends AppUserT
{
  public String getQuestionId()
  {
    return this.QuestionId;
  }

  public void setQuestionId(String questionId)
  {
    this.QuestionId = questionId;
  }

  public String getFeedbackContent()
  {
    return this.FeedbackContent;
  }

  public void setFeedbackContent(String feedbackContent)
  {
    this.FeedbackContent = feedbackContent;
  }

  public String FeedbackContent;
  public String QuestionId;
}
