package app.gifts.sheets;

public class AttributeSet2 {
}
