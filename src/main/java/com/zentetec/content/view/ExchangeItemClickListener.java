/*
 * Single-choice selection among the exchange item rows of a PayExchangeView. A click resets every
 * row to the gray, unselected look, then paints the clicked row red with the selected text styles.
 * It then makes the row's format the owner's selection and rechecks the balance. The row's tag
 * must hold a ProductFormat, as setItems sets it.
 */
package com.zentetec.content.view;

import android.view.View;
import android.widget.TextView;

import com.lf.mm.control.exchange2.ProductFormat;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

final class ExchangeItemClickListener implements View.OnClickListener {

    private final View itemView;
    private PayExchangeView owner;

    ExchangeItemClickListener(PayExchangeView owner, View itemView) {
        this.owner = owner;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        // Every row is reset first, the clicked one included, so exactly one row is marked once
        // the code below runs.
        for (View v : (List<View>) this.owner.itemViews) {
            // textView holds "tv_value_2" and valueView holds "tv_value_1". The 17_* styles below
            // use the same id-to-style pairing as the 0_* styles here.
            TextView textView = (TextView) v
                    .findViewById(ResourceUtil.getViewId(
                            this.owner.getContext(),
                            "tv_value_2"));
            TextView valueView = (TextView) v
                    .findViewById(ResourceUtil.getViewId(
                            this.owner.getContext(),
                            "tv_value_1"));
            valueView.setTextAppearance(this.owner.getContext(),
                    ResourceUtil.getStyleId(this.owner.getContext(),
                            "style_ssmm_text_0_17"));
            textView.setTextAppearance(this.owner.getContext(),
                    ResourceUtil.getStyleId(this.owner.getContext(),
                            "style_ssmm_text_0_12"));
            v.findViewById(ResourceUtil.getViewId(this.owner.getContext(),
                    "layout_bg")).setBackgroundDrawable(
                    this.owner.getContext().getResources().getDrawable(
                            ResourceUtil.getDrawableId(this.owner.getContext(),
                                    "m_image_exchange_value_bg_gray")));
        }
        // These selected styles and the red background match what setItems gives the first row at
        // start, so a click gives the same look.
        TextView nameView = (TextView) this.itemView
                .findViewById(ResourceUtil.getViewId(this.owner.getContext(),
                        "tv_value_1"));
        TextView valueView = (TextView) this.itemView
                .findViewById(ResourceUtil.getViewId(this.owner.getContext(),
                        "tv_value_2"));
        nameView.setTextAppearance(this.owner.getContext(),
                ResourceUtil.getStyleId(this.owner.getContext(),
                        "style_ssmm_text_17_17"));
        valueView.setTextAppearance(this.owner.getContext(), ResourceUtil
                .getStyleId(this.owner.getContext(),
                        "style_ssmm_text_17_12"));
        this.itemView.findViewById(
                ResourceUtil.getViewId(this.owner.getContext(),
                        "layout_bg")).setBackgroundDrawable(
                this.owner.getContext().getResources().getDrawable(
                        ResourceUtil.getDrawableId(this.owner.getContext(),
                                "m_image_exchange_value_bg_red")));
        // The format's old price becomes the price; it must be number text for Float.valueOf, e.g.
        // "10" gives 10.0.
        this.owner.selectedItem = (ProductFormat) this.itemView.getTag();
        this.owner.price = Float.valueOf(this.owner.selectedItem.getOldPrice());

        // checkBalance then compares this price with the current money and enables or disables
        // submit.
        this.owner.checkBalance();
    }
}
