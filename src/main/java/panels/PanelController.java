package panels;

public class PanelController {
}
