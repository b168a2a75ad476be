package com.fentalix.pet.functionBean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.dialog.PetImageUtils;

/**
 * Function button that opens the weather status view.
 */
public final class WeatherFunction extends BasicBean {
    private String title;
    Context context;

    public WeatherFunction(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Does nothing. The button's click is handled by the WeatherClickListener installed in
     * bindListener.
     */
    @Override
    public final void performAction() {
    }

    @Override
    public final void bindListener(View functionButton, ImageView functionIB) {
        // The listener reads context from this instance, so context must be set before any
        // click.
        functionButton.setOnClickListener(new WeatherClickListener(this));
        functionIB.setBackgroundDrawable(PetImageUtils
                .getResourceDrawable(this.context,
                        R.string.pet_ib_weather));
    }

    @Override
    public final String getFunctionKey() {
        return "function_weather";
    }

}
