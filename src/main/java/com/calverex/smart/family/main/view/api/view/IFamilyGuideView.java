package com.calverex.smart.family.main.view.api.view;

public interface IFamilyGuideView {

    void showExitText(String exitText);

    void showSkipTip();
}
