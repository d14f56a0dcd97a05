/*
 * Shows one card's picture, name and description in a title-less activity and closes itself after
 * MainActivity.popupTime seconds. The caller passes the card index as the "imageIndex" extra. The
 * drawable name and the texts come from CardList's item at that index, and the text set follows
 * MainActivity.languageCode like the other screens. Back does nothing, and the delayed finish is
 * the only close call in this file.
 */
package com.ixrorel.membts;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class PopupHit extends Activity {

    ImageView imageViewPicture;
    TextView textViewNameTitle;
    TextView textViewName;
    TextView textViewDescTitle;
    TextView textViewDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_hit);
        // A new CardList is built for each popup, and only its item at imageIndex is read.
        CardList cardList = new CardList();

        // 엑티비티에서 보내진 데이터 받기
        int imageIndex = getIntent().getIntExtra("imageIndex", 0);

        // 그림, 카드이름, 설명 보여주기
        imageViewPicture = findViewById(R.id.imageViewPicture);
        textViewNameTitle = findViewById(R.id.textViewNameTitle);
        textViewName = findViewById(R.id.textViewName);
        textViewDescTitle = findViewById(R.id.textViewDescTitle);
        textViewDesc = findViewById(R.id.textViewDesc);

        // A missing extra gives index 0; the item's getImageOriginal value is used as a drawable
        // name after "@drawable/" and resolved in this package.
        String imagePath = "@drawable/" + cardList.getCardItem(imageIndex).getImageOriginal();
        int resId = getResources().getIdentifier(imagePath, null, this.getPackageName());
        imageViewPicture.setImageResource(resId);

        switch (MainActivity.languageCode) {
            // Codes other than 2 to 5 get the English titles and card texts.
            default:
                textViewNameTitle.setText(getResources().getString(R.string.name_title_e));
                textViewName.setText(cardList.getCardItem(imageIndex).getCardName_e());
                textViewDescTitle.setText(getResources().getString(R.string.desc_title_e));
                textViewDesc.setText(cardList.getCardItem(imageIndex).getCardDesc_e());
                break;
            case 2:
                textViewNameTitle.setText(getResources().getString(R.string.name_title_k));
                textViewName.setText(cardList.getCardItem(imageIndex).getCardName_k());
                textViewDescTitle.setText(getResources().getString(R.string.desc_title_k));
                textViewDesc.setText(cardList.getCardItem(imageIndex).getCardDesc_k());
                break;
            case 3:
                textViewNameTitle.setText(getResources().getString(R.string.name_title_c));
                textViewName.setText(cardList.getCardItem(imageIndex).getCardName_c());
                textViewDescTitle.setText(getResources().getString(R.string.desc_title_c));
                textViewDesc.setText(cardList.getCardItem(imageIndex).getCardDesc_c());
                break;
            case 4:
                textViewNameTitle.setText(getResources().getString(R.string.name_title_j));
                textViewName.setText(cardList.getCardItem(imageIndex).getCardName_j());
                textViewDescTitle.setText(getResources().getString(R.string.desc_title_j));
                textViewDesc.setText(cardList.getCardItem(imageIndex).getCardDesc_j());
                break;
            case 5:
                textViewNameTitle.setText(getResources().getString(R.string.name_title_s));
                textViewName.setText(cardList.getCardItem(imageIndex).getCardName_s());
                textViewDescTitle.setText(getResources().getString(R.string.desc_title_s));
                textViewDesc.setText(cardList.getCardItem(imageIndex).getCardDesc_s());
                break;
        }

        // PopupHit 액티비티 설정값 보여지는 시간
        Handler mHandler = new Handler();
        // postDelayed takes milliseconds, so popupTime is multiplied by 1000; the default setting
        // of 3 closes the popup after 3000 ms. The Handler is created on the main thread, so
        // finish runs there.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, MainActivity.popupTime * 1000);

    } // onCreate method

    // 바깥 터치 무시하기
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside the window returns false, meaning not handled; every other touch returns
        // true and is consumed here with no action.
        if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return false;
        }
        return true;
    }

    // 팝업창 동안은 뒤로가기 버튼 작동 안함
    @Override
    public void onBackPressed() { }

} // class
