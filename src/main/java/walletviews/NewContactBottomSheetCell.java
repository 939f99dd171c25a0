package walletviews;

public class NewContactBottomSheetCell {
}
