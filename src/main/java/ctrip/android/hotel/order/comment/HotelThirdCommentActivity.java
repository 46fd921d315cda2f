/*
 * Hosts a single fragment built from this activity's intent extras, placed in third_comment_layout
 * with the class's simple name as its tag.
 */
package ctrip.android.hotel.order.comment;

import android.os.Bundle;

import ctrip.android.hotel.order.R;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;

public class HotelThirdCommentActivity extends CtripBaseActivity {

  private final String tag = HotelThirdCommentActivity.class.getSimpleName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_hotel_third_comment);
    HotelThirdCommentFragment fragment = HotelThirdCommentFragment.newInstance(getIntent().getExtras());
    CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), fragment, tag, R.id.third_comment_layout);
  }
}
