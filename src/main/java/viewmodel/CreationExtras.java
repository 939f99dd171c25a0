package viewmodel;

public class CreationExtras {
}
