/*
 * Handles the two buttons under a template preview in AddVCardTemplateClassActivity, reading and
 * writing that activity's package-private fields directly. The right button buys the selected
 * template. The left button swaps the preview and its label each time it is tapped.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.R;

class TemplateClassClickListener implements View.OnClickListener {
    final AddVCardTemplateClassActivity activity;
    TemplateClassClickListener(AddVCardTemplateClassActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.template_right_button:
                activity.buyTemplate(activity.selectedTemplate);
                break;
            case R.id.template_left_button: {
                // hasPrice is read before it is flipped. Starting from false, a tap shows the
                // front image with the template label and sets it to true. The next tap shows the
                // back image with the price label and sets it back to false.
                if (activity.hasPrice) {
                    activity.loadPreview(activity.previewImage, activity.selectedTemplate.getShowImageBack(), activity.selectedTemplate.isVertical());
                    activity.secondaryButton.setText(R.string.title_customized_price);
                } else {
                    activity.loadPreview(activity.previewImage, activity.selectedTemplate.getShowImage(), activity.selectedTemplate.isVertical());
                    activity.secondaryButton.setText(R.string.title_customized_template);
                }
                activity.hasPrice = !activity.hasPrice;
                break;
            }
            default: break;
        }
    }
}
