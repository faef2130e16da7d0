/*
 * Shows one security question as a row of a PlaceHolderView list and records what the user types
 * for it. The constructor only stores the question bean; after the annotated layout is inflated
 * and the question and answer views are bound, onResolve fills in the question text and attaches a
 * watcher. The watcher keeps the current answer text in ANSWER_VALUE, which SecurityQuestion reads
 * directly from each row when the user submits.
 */
package com.vp.avocat.activities.securityques;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;
import com.vp.avocat.R;
import com.vp.avocat.models.ModelAppConfiguration;

import java.util.List;

import org.json.JSONArray;

@Layout(R.layout.question_layout)
public class Question_layout {

    @Resolve
    public void onResolve() {
        // Concatenating with "" makes a null question show as the text "null" instead of passing
        // null to setText.
        question.setText(securityQuestionsBean.getQuestion() + "");

        answer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change overwrites ANSWER_VALUE with the whole current text. It stays null
                // until the first edit, and becomes "" when the field is cleared.
                ANSWER_VALUE = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    List<ModelAppConfiguration.DataBean.GeneralConfigBean.SecurityQuestionsBean> security_questions;
    JSONArray jsonArray;
    Context context;
    String question_id;
    String ANSWER_VALUE;
    @Position
    int position;
    @View(R.id.question)
    TextView question;
    @View(R.id.answer)
    EditText answer;
    ModelAppConfiguration.DataBean.GeneralConfigBean.SecurityQuestionsBean securityQuestionsBean;

    /**
     * Views are not bound yet here, so anything that touches question or answer belongs in
     * onResolve.
     */
    public Question_layout(Context context, ModelAppConfiguration.DataBean.GeneralConfigBean.SecurityQuestionsBean securityQuestionsBean, List<ModelAppConfiguration.DataBean.GeneralConfigBean.SecurityQuestionsBean> security_questions) {
        this.context = context;
        this.securityQuestionsBean = securityQuestionsBean;
        this.security_questions = security_questions;

    }

}
