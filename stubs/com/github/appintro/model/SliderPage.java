/* Stand-in for the AppIntro library's SliderPage: the content of one intro slide. */
package com.github.appintro.model;

public class SliderPage {
    private CharSequence title;
    private CharSequence description;
    private int imageDrawable;
    private int backgroundDrawable;
    private int titleColor;
    private int descriptionColor;

    public CharSequence getTitle() { return title; }
    public void setTitle(CharSequence title) { this.title = title; }

    public CharSequence getDescription() { return description; }
    public void setDescription(CharSequence description) { this.description = description; }

    public int getImageDrawable() { return imageDrawable; }
    public void setImageDrawable(int imageDrawable) { this.imageDrawable = imageDrawable; }

    public int getBackgroundDrawable() { return backgroundDrawable; }
    public void setBackgroundDrawable(int backgroundDrawable) { this.backgroundDrawable = backgroundDrawable; }

    public int getTitleColor() { return titleColor; }
    public void setTitleColor(int titleColor) { this.titleColor = titleColor; }

    public int getDescriptionColor() { return descriptionColor; }
    public void setDescriptionColor(int descriptionColor) { this.descriptionColor = descriptionColor; }
}
