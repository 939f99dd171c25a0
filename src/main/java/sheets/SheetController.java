package sheets;

public class SheetController {
}
