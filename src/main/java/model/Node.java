package model;

public class Node {
}
