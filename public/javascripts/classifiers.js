/*
 * Category trees of the classifier pages (classifiers/show and classifiers/edit): categories open
 * and close, all at once too. On the edit page the tree is built from the categories JSON in the
 * hidden .category-store input, names are edited in place, categories are added and removed, and
 * the tree goes back into the input as JSON when the form is sent; a category keeps its key and
 * attributes. classifiers-sortable.js reorders it and triggers "tree-changed". Uses jQuery.
 */
$(function () {
  'use strict';

  var $tree = $('.category-tree');

  function items() {
    return $tree.find('li.list-group-item');
  }

  // Parents get role="group" and an arrow; closed ones hide their children. Levels count from 1.
  function refresh() {
    items().each(function () {
      var $li = $(this), $children = $li.children('ul.list-group'),
          parent = $children.children('li').length > 0, closed = $li.hasClass('closed');
      $li.attr('data-level', $li.parentsUntil($tree, 'li').length + 1);
      if (parent) $li.attr('role', 'group'); else $li.removeAttr('role');
      $li.children('.expand-collapse')
        .toggleClass('glyphicon-chevron-right', parent && closed)
        .toggleClass('glyphicon-chevron-down', parent && !closed);
      $children.toggle(!parent || !closed);
    });
  }

  $tree.on('click', '.expand-collapse', function () {
    $(this).closest('li').toggleClass('closed');
    refresh();
  });
  $tree.on('click', '.expand-all', function () {
    items().removeClass('closed');
    refresh();
  });
  $tree.on('click', '.collapse-all', function () {
    items().addClass('closed');
    refresh();
  });
  $tree.on('tree-changed', refresh);

  var $store = $tree.find('.category-store'), $root = $tree.find('ul.root'),
      template = $tree.find('template.category-template').html();

  if ($tree.hasClass('editable')) {
    // A name is a plain text or a text per language, "" being the default language.
    var nameOf = function (category) {
      var name = category.name;
      return typeof name === 'string' ? name : (name && name[''] !== undefined ? name[''] : '');
    };

    var build = function (category) {
      var $li = $($.trim(template)).data('category', category);
      $li.children('.category-name').text(nameOf(category));
      $.each(category.children || [], function (i, child) {
        $li.children('ul.list-group').append(build(child));
      });
      return $li;
    };

    var collect = function ($list) {
      return $list.children('li').map(function (i) {
        var $li = $(this), category = $.extend({}, $li.data('category')),
            text = $li.children('.category-name').text();
        if ($.isPlainObject(category.name)) category.name = $.extend({}, category.name, { '': text });
        else category.name = text;
        category.sortOrder = i;
        category.children = collect($li.children('ul.list-group'));
        return category;
      }).get();
    };

    var edit = function ($li) {
      var $name = $li.children('.category-name').attr('contenteditable', 'true').focus();
      document.getSelection().selectAllChildren($name[0]);
    };

    var categories = [];
    try { categories = JSON.parse($store.val()); } catch (e) { categories = []; }
    $root.children('li').remove();
    $.each(categories, function (i, category) { $root.append(build(category)); });

    $tree.on('click', '.edit-content', function () {
      edit($(this).closest('li'));
    });
    $tree.on('blur', '.category-name[contenteditable]', function () {
      $(this).removeAttr('contenteditable');
    });
    $tree.on('keydown', '.category-name[contenteditable]', function (e) {
      if (e.which === 13) { e.preventDefault(); $(this).blur(); }
    });
    $tree.on('click', '.add-category', function () {
      var $li = $(this).closest('li').removeClass('closed'), $child = $($.trim(template)).data('category', {});
      $li.children('ul.list-group').append($child);
      refresh();
      edit($child);
    });
    $tree.on('click', '.append-category', function () {
      var $child = $($.trim(template)).data('category', {});
      $root.append($child);
      refresh();
      edit($child);
    });
    $tree.on('click', '.remove-category', function () {
      $(this).closest('li').remove();
      refresh();
    });
    $tree.closest('form').on('submit', function () {
      $store.val(JSON.stringify(collect($root)));
    });
  }

  refresh();
});
