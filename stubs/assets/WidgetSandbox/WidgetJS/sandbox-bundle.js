// Stands in for the widget sandbox bundle: the stand-in engine (stubs/native/twidget.c) runs no script.
