/*
 * Drag and drop of the categories on the classifier edit page (the draggable items of
 * .category-tree.editable): a category dropped on another goes before it, or after it when
 * dropped on its lower half, children and all. Triggers "tree-changed" for classifiers.js.
 */
$(function () {
  'use strict';

  var $tree = $('.category-tree.editable'), dragged = null;

  $tree.on('dragstart', 'li[draggable]', function (e) {
    e.stopPropagation();
    dragged = this;
    e.originalEvent.dataTransfer.effectAllowed = 'move';
    e.originalEvent.dataTransfer.setData('text/plain', '');
  });

  // No drop on the dragged category itself or into its own children.
  $tree.on('dragover', 'li[draggable]', function (e) {
    e.stopPropagation();
    if (dragged && dragged !== this && !$.contains(dragged, this)) e.preventDefault();
  });

  $tree.on('drop', 'li[draggable]', function (e) {
    e.preventDefault();
    e.stopPropagation();
    if (!dragged || dragged === this || $.contains(dragged, this)) return;
    var box = this.getBoundingClientRect();
    if (e.originalEvent.clientY > box.top + box.height / 2) $(this).after(dragged); else $(this).before(dragged);
    $tree.trigger('tree-changed');
  });

  $tree.on('dragend', 'li[draggable]', function () {
    dragged = null;
  });
});
